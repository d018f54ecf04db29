/*
 * Carries out Kawa calls on Screen1's procedures by argument count and then by selector. Form
 * bookkeeping and the Click handlers call the Screen1 instance held in $main, while the null-value
 * and property thunks call Screen1's statics and do not touch it. Void results become Values.empty
 * and boolean results boxed Booleans, so Kawa always gets an Object back. A selector here has to
 * equal the number Screen1's constructor gave that ModuleMethod, or the call runs a different
 * procedure with no error.
 */
package valvadex.ai_jesus_maite.JWORG2014;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

/**
 * Runs Screen1's ModuleMethods by the selectors its constructor gives them: 1 to 13 and 15 wrap
 * the form's methods as in the sibling frames, 14 and 16 to 26 are the null-value, form-property,
 * label and espanol thunks, and 27 to 45 are the Click handlers, each followed by the two thunks
 * of the next button.
 */
public class Screen1$frame extends ModuleBody {
  /**
   * Every instance case reads this, so it must be set before any such ModuleMethod is applied.
   */
  Screen1 $main;

  @Override
  public Object apply0(ModuleMethod moduleMethod) throws Throwable {
    switch (moduleMethod.selector) {
      case 14:
        return Screen1.nullValue();
      case 15:
        // Builds the screen through Screen1's $define and reports no value.
        $main.$define();
        return Values.empty;
      case 16:
        return Screen1.setFormProperties();
      // The label and button thunks come in pairs, the Repl one first, on consecutive selectors;
      // adding or removing a component shifts every later case, and the constructor's numbers must
      // shift with them.
      case 17:
        return Screen1.setReplLabel2Text();
      case 18:
        return Screen1.setLabel2Text();
      case 19:
        return Screen1.setReplLabel5Text();
      case 20:
        return Screen1.setLabel5Text();
      case 21:
        return Screen1.setReplLabel4Text();
      case 22:
        return Screen1.setLabel4Text();
      case 23:
        return Screen1.setReplLabel6Text();
      case 24:
        return Screen1.setLabel6Text();
      case 25:
        return Screen1.setReplEspanolProperties();
      case 26:
        return Screen1.setEspanolProperties();
      // Click handlers are instance methods, so unlike the static thunks around them they need
      // $main. Each handler takes the selector just after its own button's two property thunks,
      // for example ingles$Click at 30 after 28 and 29.
      case 27:
        return $main.espanol$Click();
      case 28:
        return Screen1.setReplInglesProperties();
      case 29:
        return Screen1.setInglesProperties();
      case 30:
        return $main.ingles$Click();
      case 31:
        return Screen1.setReplFrancesProperties();
      case 32:
        return Screen1.setFrancesProperties();
      case 33:
        return $main.frances$Click();
      case 34:
        return Screen1.setReplPortuguesProperties();
      case 35:
        return Screen1.setPortuguesProperties();
      case 36:
        return $main.portugues$Click();
      case 37:
        return Screen1.setReplChinoProperties();
      case 38:
        return Screen1.setChinoProperties();
      case 39:
        return $main.Chino$Click();
      case 40:
        return Screen1.setReplAlemanProperties();
      case 41:
        return Screen1.setAlemanProperties();
      case 42:
        return $main.aleman$Click();
      case 43:
        return Screen1.setReplRusiaProperties();
      case 44:
        return Screen1.setRusiaProperties();
      case 45:
        return $main.rusia$Click();
      default:
        return super.apply0(moduleMethod);
    }
  }

  @Override
  public Object apply1(ModuleMethod moduleMethod, Object o) throws Throwable {
    switch (moduleMethod.selector) {
      case 1:
        $main.androidLogForm(o);
        return Values.empty;
      // Selector 3 is also handled in apply2; with one argument the lookup falls back to
      // Boolean.FALSE for an unbound name.
      case 3:
        return $main.lookupInFormEnvironment((Symbol) o);
      case 5:
        return $main.isBoundInFormEnvironment((Symbol) o) ? Boolean.TRUE : Boolean.FALSE;
      case 10:
        $main.addToFormDoAfterCreation(o);
        return Values.empty;
      case 11:
        $main.processException(o);
        return Values.empty;
      default:
        return super.apply1(moduleMethod, o);
    }
  }

  @Override
  public Object apply2(ModuleMethod moduleMethod, Object o, Object o2) throws Throwable {
    switch (moduleMethod.selector) {
      case 2:
        $main.addToFormEnvironment((Symbol) o, o2);
        return Values.empty;
      case 3:
        return $main.lookupInFormEnvironment((Symbol) o, o2);
      case 6:
        $main.addToGlobalVarEnvironment((Symbol) o, o2);
        return Values.empty;
      case 7:
        $main.addToEvents(o, o2);
        return Values.empty;
      case 9:
        $main.addToGlobalVars(o, o2);
        return Values.empty;
      case 13:
        return $main.lookupHandler(o, o2);
      default:
        return super.apply2(moduleMethod, o, o2);
    }
  }

  @Override
  public Object apply4(ModuleMethod moduleMethod, Object o, Object o2, Object o3, Object o4) throws Throwable {
    switch (moduleMethod.selector) {
      case 8:
        $main.addToComponents(o, o2, o3, o4);
        return Values.empty;
      case 12:
        // The casts require a Component, two Strings and an Object array; any other argument type
        // throws ClassCastException before Screen1 is reached.
        return $main.dispatchEvent((Component) o, (String) o2, (String) o3, (Object[]) o4) ? Boolean.TRUE : Boolean.FALSE;
      default:
        return super.apply4(moduleMethod, o, o2, o3, o4);
    }
  }
}
