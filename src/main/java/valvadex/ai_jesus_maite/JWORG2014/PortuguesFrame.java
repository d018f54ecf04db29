/*
 * Carries out Kawa calls on the portugues form's procedures. Each ModuleMethod made in the form's
 * constructor holds this frame and a selector, and Kawa picks apply0, apply1, apply2 or apply4 by
 * the number of arguments; the switch then picks the form method by selector. Void methods answer
 * Values.empty and boolean ones a boxed Boolean, so every call yields an Object. Selector 3
 * appears under both one and two arguments because the form's lookup has an optional default.
 */
package valvadex.ai_jesus_maite.JWORG2014;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

/** Runs portugues's ModuleMethods by the selectors its constructor gives them. */
public class PortuguesFrame extends ModuleBody {
  /**
   * Assigned in portugues's constructor right after the frame is made; every instance selector
   * reads it, while 14 and 16 to 18 call statics and ignore it.
   */
  portugues form;

  @Override
  public Object apply0(ModuleMethod moduleMethod) throws Throwable {
    switch (moduleMethod.selector) {
      case 14:
        return portugues.nullValue();
      case 15:
        // Builds the whole screen through the form's $define; the frame reports no value for it.
        form.$define();
        return Values.empty;
      case 16:
        return portugues.setFormProperties();
      case 17:
        return portugues.setReplHomeUrl();
      case 18:
        return portugues.setHomeUrl();
      default:
        return super.apply0(moduleMethod);
    }
  }

  @Override
  public Object apply1(ModuleMethod moduleMethod, Object o) throws Throwable {
    switch (moduleMethod.selector) {
      case 1:
        form.androidLogForm(o);
        return Values.empty;
      case 3:
        // The one-argument lookup answers Boolean.FALSE for an unbound name.
        return form.lookupInFormEnvironment((Symbol) o);
      case 5:
        return form.isBoundInFormEnvironment((Symbol) o) ? Boolean.TRUE : Boolean.FALSE;
      case 10:
        form.addToFormDoAfterCreation(o);
        return Values.empty;
      case 11:
        form.processException(o);
        return Values.empty;
      default:
        return super.apply1(moduleMethod, o);
    }
  }

  @Override
  public Object apply2(ModuleMethod moduleMethod, Object o, Object o2) throws Throwable {
    switch (moduleMethod.selector) {
      case 2:
        form.addToFormEnvironment((Symbol) o, o2);
        return Values.empty;
      case 3:
        return form.lookupInFormEnvironment((Symbol) o, o2);
      case 6:
        form.addToGlobalVarEnvironment((Symbol) o, o2);
        return Values.empty;
      case 7:
        form.addToEvents(o, o2);
        return Values.empty;
      case 9:
        form.addToGlobalVars(o, o2);
        return Values.empty;
      case 13:
        return form.lookupHandler(o, o2);
      default:
        return super.apply2(moduleMethod, o, o2);
    }
  }

  @Override
  public Object apply4(ModuleMethod moduleMethod, Object o, Object o2, Object o3, Object o4) throws Throwable {
    switch (moduleMethod.selector) {
      case 8:
        form.addToComponents(o, o2, o3, o4);
        return Values.empty;
      case 12:
        // The casts require a Component, two Strings and an Object array, or ClassCastException is
        // thrown before the form is reached.
        return form.dispatchEvent((Component) o, (String) o2, (String) o3, (Object[]) o4) ? Boolean.TRUE : Boolean.FALSE;
      default:
        return super.apply4(moduleMethod, o, o2, o3, o4);
    }
  }
}
