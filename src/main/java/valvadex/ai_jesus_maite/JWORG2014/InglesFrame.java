/*
 * Routes Scheme-level calls on the form's ModuleMethod objects to the matching ingles methods by
 * selector number. The applyN methods convert their arguments and call through the form field,
 * which the ingles constructor sets before any call can arrive. The matchN methods check argument
 * types, store accepted arguments in the CallContext and return 0, or return a negative code to
 * reject the call. Selectors not handled here fall through to ModuleBody, and one selector may
 * appear under two arities, as 3 does for lookup with and without a default.
 */
package valvadex.ai_jesus_maite.JWORG2014;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

public class InglesFrame extends ModuleBody {
  /**
   * Back-reference to the form; every selector except 14, 16, 17 and 18 goes through it.
   */
  ingles form;

  /**
   * Zero-argument calls: 14 and 16 to 18 are the static thunks queued during setup and return
   * their setter's result, while 15 runs $define and returns no values.
   */
  public Object apply0(ModuleMethod moduleMethod)
      throws Throwable {
    switch (moduleMethod.selector) {
      case 14: {
        return ingles.initNullValue();
      }
      case 15: {
        this.form.$define();
        return Values.empty;
      }
      case 16: {
        return ingles.initFormProperties();
      }
      case 17: {
        return ingles.initReplWebViewer();
      }
      case 18: {
        return ingles.initWebViewer();
      }
    }
    return super.apply0(moduleMethod);
  }

  /**
   * Accepts the five thunks without checks; pc records the argument count, here 0, as in the other
   * match methods.
   */
  public int match0(ModuleMethod moduleMethod, CallContext callContext) {
    switch (moduleMethod.selector) {
      case 14:
        callContext.proc = moduleMethod;
        callContext.pc = 0;
        return 0;
      case 15:
        callContext.proc = moduleMethod;
        callContext.pc = 0;
        return 0;
      case 16:
        callContext.proc = moduleMethod;
        callContext.pc = 0;
        return 0;
      case 17:
        callContext.proc = moduleMethod;
        callContext.pc = 0;
        return 0;
      case 18:
        callContext.proc = moduleMethod;
        callContext.pc = 0;
        return 0;
    }
    return super.match0(moduleMethod, callContext);
  }

  /**
   * One-argument calls; arguments that must be Symbols are cast first, so a wrong type surfaces as
   * WrongType naming the Scheme procedure and argument position 1.
   */
  public Object apply1(ModuleMethod moduleMethod, Object object) throws Throwable {
    switch (moduleMethod.selector) {
      case 1: {
        this.form.androidLogForm(object);
        return Values.empty;
      }
      case 3: {
        Symbol symbol;
        try {
          symbol = (Symbol) object;
        } catch (ClassCastException e) {
          throw new WrongType(e, "lookup-in-form-environment", 1, object);
        }
        return this.form.lookupInFormEnvironment(symbol);
      }
      case 5: {
        Symbol symbol;
        try {
          symbol = (Symbol) object;
        } catch (ClassCastException e) {
          throw new WrongType(e, "is-bound-in-form-environment", 1, object);
        }
        // Boxes the Java boolean into the Boolean objects that Scheme code tests against.
        return this.form.isBoundInFormEnvironment(symbol) ? Boolean.TRUE : Boolean.FALSE;
      }
      case 10: {
        this.form.addToFormDoAfterCreation(object);
        return Values.empty;
      }
      case 11: {
        this.form.processException(object);
        return Values.empty;
      }
    }
    return super.apply1(moduleMethod, object);
  }

  /**
   * Two-argument calls; selector 3 here is lookup with an explicit default, whereas its
   * one-argument form defaults to FALSE.
   */
  public Object apply2(ModuleMethod moduleMethod, Object object, Object object2) throws Throwable {
    switch (moduleMethod.selector) {
      case 2: {
        Symbol symbol;
        try {
          symbol = (Symbol) object;
        } catch (ClassCastException e) {
          throw new WrongType(e, "add-to-form-environment", 1, object);
        }
        this.form.addToFormEnvironment(symbol, object2);
        return Values.empty;
      }
      case 3: {
        Symbol symbol;
        try {
          symbol = (Symbol) object;
        } catch (ClassCastException e) {
          throw new WrongType(e, "lookup-in-form-environment", 1, object);
        }
        return this.form.lookupInFormEnvironment(symbol, object2);
      }
      case 6: {
        Symbol symbol;
        try {
          symbol = (Symbol) object;
        } catch (ClassCastException e) {
          throw new WrongType(e, "add-to-global-var-environment", 1, object);
        }
        this.form.addToGlobalVarEnvironment(symbol, object2);
        return Values.empty;
      }
      case 7: {
        this.form.addToEvents(object, object2);
        return Values.empty;
      }
      case 9: {
        this.form.addToGlobalVars(object, object2);
        return Values.empty;
      }
      case 13: {
        return this.form.lookupHandler(object, object2);
      }
    }
    return super.apply2(moduleMethod, object, object2);
  }

  /**
   * Four-argument calls: selector 8 queues a component descriptor without checks. Selector 12
   * casts each argument to the matching dispatchEvent parameter type, reports the failing position
   * (1 to 4) in WrongType and boxes the boolean result.
   */
  public Object apply4(ModuleMethod moduleMethod, Object object, Object object2, Object object3, Object object4) throws Throwable {
    switch (moduleMethod.selector) {
      case 8: {
        this.form.addToComponents(object, object2, object3, object4);
        return Values.empty;
      }
      case 12: {
        Component component;
        try {
          component = (Component) object;
        } catch (ClassCastException e) {
          throw new WrongType(e, "dispatchEvent", 1, object);
        }
        String componentName;
        try {
          componentName = (String) object2;
        } catch (ClassCastException e) {
          throw new WrongType(e, "dispatchEvent", 2, object2);
        }
        String eventName;
        try {
          eventName = (String) object3;
        } catch (ClassCastException e) {
          throw new WrongType(e, "dispatchEvent", 3, object3);
        }
        Object[] args;
        try {
          args = (Object[]) object4;
        } catch (ClassCastException e) {
          throw new WrongType(e, "dispatchEvent", 4, object4);
        }
        return this.form.dispatchEvent(component, componentName, eventName, args)?Boolean.TRUE:Boolean.FALSE;
      }
    }
    return super.apply4(moduleMethod, object, object2, object3, object4);
  }

  /**
   * Stores the argument in value1 and accepts; for selectors 3 and 5 a non-Symbol is rejected
   * before anything is stored, so a failed match leaves the context unchanged.
   */
  public int match1(ModuleMethod moduleMethod, Object object, CallContext callContext) {
    switch (moduleMethod.selector) {
      case 1:
        callContext.value1 = object;
        callContext.proc = moduleMethod;
        callContext.pc = 1;
        return 0;
      case 3:
        if (!(object instanceof Symbol)) {
          return -786431;
        }
        callContext.value1 = object;
        callContext.proc = moduleMethod;
        callContext.pc = 1;
        return 0;
      case 5:
        if (!(object instanceof Symbol)) {
          return -786431;
        }
        callContext.value1 = object;
        callContext.proc = moduleMethod;
        callContext.pc = 1;
        return 0;
      case 10:
        callContext.value1 = object;
        callContext.proc = moduleMethod;
        callContext.pc = 1;
        return 0;
      case 11:
        if (!(object instanceof Throwable)) {
          return -786431;
        }
        callContext.value1 = object;
        callContext.proc = moduleMethod;
        callContext.pc = 1;
        return 0;
    }
    return super.match1(moduleMethod, object, callContext);
  }

  /**
   * Same pattern for two arguments: only the first argument of selectors 2, 3 and 6 is
   * type-checked, and the second is stored as given.
   */
  public int match2(ModuleMethod moduleMethod, Object object, Object object2, CallContext callContext) {
    switch (moduleMethod.selector) {
      case 2:
        if (!(object instanceof Symbol)) {
          return -786431;
        }
        callContext.value1 = object;
        callContext.value2 = object2;
        callContext.proc = moduleMethod;
        callContext.pc = 2;
        return 0;
      case 3:
        if (!(object instanceof Symbol)) {
          return -786431;
        }
        callContext.value1 = object;
        callContext.value2 = object2;
        callContext.proc = moduleMethod;
        callContext.pc = 2;
        return 0;
      case 6:
        if (!(object instanceof Symbol)) {
          return -786431;
        }
        callContext.value1 = object;
        callContext.value2 = object2;
        callContext.proc = moduleMethod;
        callContext.pc = 2;
        return 0;
      case 7:
        callContext.value1 = object;
        callContext.value2 = object2;
        callContext.proc = moduleMethod;
        callContext.pc = 2;
        return 0;
      case 9:
        callContext.value1 = object;
        callContext.value2 = object2;
        callContext.proc = moduleMethod;
        callContext.pc = 2;
        return 0;
      case 13:
        callContext.value1 = object;
        callContext.value2 = object2;
        callContext.proc = moduleMethod;
        callContext.pc = 2;
        return 0;
    }
    return super.match2(moduleMethod, object, object2, callContext);
  }

  /**
   * Selector 8 stores all four arguments unchecked. Selector 12 checks and stores them one at a
   * time, so a rejection after the first check leaves the earlier values in the context, and each
   * position returns its own code.
   */
  public int match4(ModuleMethod moduleMethod, Object object, Object object2, Object object3, Object object4, CallContext callContext) {
    switch (moduleMethod.selector) {
      case 8:
        callContext.value1 = object;
        callContext.value2 = object2;
        callContext.value3 = object3;
        callContext.value4 = object4;
        callContext.proc = moduleMethod;
        callContext.pc = 4;
        return 0;
      case 12:
        if (!(object instanceof Component)) {
          return -786431;
        }
        callContext.value1 = object;
        if (!(object2 instanceof String)) {
          return -786430;
        }
        callContext.value2 = object2;
        if (!(object3 instanceof String)) {
          return -786429;
        }
        callContext.value3 = object3;
        if (!(object4 instanceof Object[])) {
          return -786428;
        }
        callContext.value4 = object4;
        callContext.proc = moduleMethod;
        callContext.pc = 4;
        return 0;
    }
    return super.match4(moduleMethod, object, object2, object3, object4, callContext);
  }
}
