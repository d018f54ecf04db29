/*
 * Routes calls made through the form's ModuleMethod objects back to the china instance. For an
 * N-argument call, the Kawa runtime first calls matchN, which checks the selector and argument
 * types and stores the arguments in the CallContext, and then applyN, which runs the matching form
 * method. Selector numbers are those set in the china constructor, so the switches here must
 * change together with it. Unknown selectors fall through to ModuleBody's defaults.
 */
package valvadex.ai_jesus_maite.JWORG2014;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

public class ChinaFrame extends ModuleBody {
  /**
   * Back-reference assigned by the china constructor right after this object is created; every
   * apply case reads it.
   */
  china form;
  
  /**
   * Selectors 14 to 18 are the zero-argument procedures and accept any call; pc is set to the
   * argument count, as in every match method here.
   */
  @Override
  public int match0(ModuleMethod proc, CallContext ctx) {
    switch (proc.selector) {
      case 14:
      case 15:
      case 16:
      case 17:
      case 18:
        ctx.proc = proc;
        ctx.pc = 0;
        return 0;
      default:
        return super.match0(proc, ctx);
    }
  }
  
  /**
   * Selector 15 runs $define and returns Values.empty, the runtime's empty result, as do all
   * void-returning cases below.
   */
  @Override
  public Object apply0(ModuleMethod proc) throws Throwable {
    switch (proc.selector) {
      case 14:
        return china.nullValue();
      case 15:
        form.$define();
        return Values.empty;
      case 16:
        return china.setFormProperties();
      case 17:
        return china.setReplHomeUrl();
      case 18:
        return china.setHomeUrl();
      default:
        return super.apply0(proc);
    }
  }
  
  /**
   * Selectors 3 and 5 take a symbol and selector 11 a Throwable; a failed type check returns
   * a nonzero code without storing anything, which rejects the call.
   */
  @Override
  public int match1(ModuleMethod proc, Object arg, CallContext ctx) {
    switch (proc.selector) {
      case 1:
        ctx.value1 = arg;
        ctx.proc = proc;
        ctx.pc = 1;
        return 0;
      case 3:
        if (!(arg instanceof Symbol)) {
          return -786431;
        }
        ctx.value1 = arg;
        ctx.proc = proc;
        ctx.pc = 1;
        return 0;
      case 5:
        if (!(arg instanceof Symbol)) {
          return -786431;
        }
        ctx.value1 = arg;
        ctx.proc = proc;
        ctx.pc = 1;
        return 0;
      case 10:
        ctx.value1 = arg;
        ctx.proc = proc;
        ctx.pc = 1;
        return 0;
      case 11:
        if (!(arg instanceof Throwable)) {
          return -786431;
        }
        ctx.value1 = arg;
        ctx.proc = proc;
        ctx.pc = 1;
        return 0;
      default:
        return super.match1(proc, arg, ctx);
    }
  }
  
  @Override
  public Object apply1(ModuleMethod proc, Object arg) throws Throwable {
    switch (proc.selector) {
      case 1:
        form.androidLogForm(arg);
        return Values.empty;
      case 3:
        Symbol symbol;
        try {
          symbol = (Symbol)arg;
        } catch (ClassCastException ex) {
          throw new WrongType(ex, "lookup-in-form-environment", 1, arg);
        }
        return form.lookupInFormEnvironment(symbol);
      case 5:
        Symbol symbol2;
        try {
          symbol2 = (Symbol)arg;
        } catch (ClassCastException ex2) {
          throw new WrongType(ex2, "is-bound-in-form-environment", 1, arg);
        }
        // Converts the primitive result to Boolean objects for Scheme.
        return (!form.isBoundInFormEnvironment(symbol2)) ? Boolean.FALSE : Boolean.TRUE;
      case 10:
        form.addToFormDoAfterCreation(arg);
        return Values.empty;
      case 11:
        form.processException(arg);
        return Values.empty;
      default:
        return super.apply1(proc, arg);
    }
  }
  
  /**
   * Selector 3 also appears here: with two arguments it is the lookup that takes a caller-supplied
   * default.
   */
  @Override
  public int match2(ModuleMethod proc, Object arg1, Object arg2, CallContext ctx) {
    switch (proc.selector) {
      case 2:
        if (!(arg1 instanceof Symbol)) {
          return -786431;
        }
        ctx.value1 = arg1;
        ctx.value2 = arg2;
        ctx.proc = proc;
        ctx.pc = 2;
        return 0;
      case 3:
        if (!(arg1 instanceof Symbol)) {
          return -786431;
        }
        ctx.value1 = arg1;
        ctx.value2 = arg2;
        ctx.proc = proc;
        ctx.pc = 2;
        return 0;
      case 6:
        if (!(arg1 instanceof Symbol)) {
          return -786431;
        }
        ctx.value1 = arg1;
        ctx.value2 = arg2;
        ctx.proc = proc;
        ctx.pc = 2;
        return 0;
      case 7:
        ctx.value1 = arg1;
        ctx.value2 = arg2;
        ctx.proc = proc;
        ctx.pc = 2;
        return 0;
      case 9:
        ctx.value1 = arg1;
        ctx.value2 = arg2;
        ctx.proc = proc;
        ctx.pc = 2;
        return 0;
      case 13:
        ctx.value1 = arg1;
        ctx.value2 = arg2;
        ctx.proc = proc;
        ctx.pc = 2;
        return 0;
      default:
        return super.match2(proc, arg1, arg2, ctx);
    }
  }
  
  @Override
  public Object apply2(ModuleMethod proc, Object arg1, Object arg2) throws Throwable {
    switch (proc.selector) {
      case 2:
        Symbol symbol;
        try {
          symbol = (Symbol)arg1;
        } catch (ClassCastException ex) {
          throw new WrongType(ex, "add-to-form-environment", 1, arg1);
        }
        form.addToFormEnvironment(symbol, arg2);
        return Values.empty;
      case 3:
        Symbol symbol2;
        try {
          symbol2 = (Symbol)arg1;
        } catch (ClassCastException ex2) {
          throw new WrongType(ex2, "lookup-in-form-environment", 1, arg1);
        }
        // Same lookup as the one-argument case, returning arg2 instead of false when the symbol is
        // unbound.
        return form.lookupInFormEnvironment(symbol2, arg2);
      case 6:
        Symbol symbol3;
        try {
          symbol3 = (Symbol)arg1;
        } catch (ClassCastException ex3) {
          throw new WrongType(ex3, "add-to-global-var-environment", 1, arg1);
        }
        form.addToGlobalVarEnvironment(symbol3, arg2);
        return Values.empty;
      case 7:
        form.addToEvents(arg1, arg2);
        return Values.empty;
      case 9:
        form.addToGlobalVars(arg1, arg2);
        return Values.empty;
      case 13:
        return form.lookupHandler(arg1, arg2);
      default:
        return super.apply2(proc, arg1, arg2);
    }
  }
  
  /**
   * Selector 8 accepts any four values; selector 12 checks each argument in turn and returns a
   * different code for each position that fails.
   */
  @Override
  public int match4(ModuleMethod proc, Object arg1, Object arg2, Object arg3, Object arg4, CallContext ctx) {
    switch (proc.selector) {
      case 8:
        ctx.value1 = arg1;
        ctx.value2 = arg2;
        ctx.value3 = arg3;
        ctx.value4 = arg4;
        ctx.proc = proc;
        ctx.pc = 4;
        return 0;
      case 12:
        if (!(arg1 instanceof Component)) {
          return -786431;
        }
        ctx.value1 = arg1;
        if (!(arg2 instanceof String)) {
          return -786430;
        }
        ctx.value2 = arg2;
        if (!(arg3 instanceof String)) {
          return -786429;
        }
        ctx.value3 = arg3;
        if (!(arg4 instanceof Object[])) {
          return -786428;
        }
        ctx.value4 = arg4;
        ctx.proc = proc;
        ctx.pc = 4;
        return 0;
      default:
        return super.match4(proc, arg1, arg2, arg3, arg4, ctx);
    }
  }
  
  /**
   * Selector 12 casts its arguments before calling dispatchEvent and wraps the boolean result as a
   * Boolean object.
   */
  @Override
  public Object apply4(ModuleMethod proc, Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable {
    switch (proc.selector) {
      case 8:
        form.addToComponents(arg1, arg2, arg3, arg4);
        return Values.empty;
      case 12:
        Component component;
        try {
          component = (Component)arg1;
        } catch (ClassCastException ex) {
          throw new WrongType(ex, "dispatchEvent", 1, arg1);
        }
        String componentName;
        try {
          componentName = (String)arg2;
        } catch (ClassCastException ex2) {
          throw new WrongType(ex2, "dispatchEvent", 2, arg2);
        }
        String eventName;
        try {
          eventName = (String)arg3;
        } catch (ClassCastException ex3) {
          throw new WrongType(ex3, "dispatchEvent", 3, arg3);
        }
        Object[] args;
        try {
          args = (Object[])arg4;
        } catch (ClassCastException ex4) {
          throw new WrongType(ex4, "dispatchEvent", 4, arg4);
        }
        return(form.dispatchEvent(component, componentName, eventName, args)) ? Boolean.TRUE : Boolean.FALSE;
      default:
        return super.apply4(proc, arg1, arg2, arg3, arg4);
    }
  }

  /**
   * The form reference is not set here; the china constructor assigns it immediately after
   * construction.
   */
  public ChinaFrame() {
  }
}
