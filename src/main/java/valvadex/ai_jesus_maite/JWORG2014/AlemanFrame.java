/*
 * Routes Kawa calls on the ModuleMethods built in aleman's constructor to the owning aleman
 * instance. For each arity, a matchN method checks argument types, stores the arguments, procedure
 * and argument count in the CallContext and returns 0, or returns a nonzero code to reject the
 * call. The matching applyN method then switches on the same selector and calls the owner's
 * method. Selectors not listed fall through to ModuleBody's defaults, so every selector aleman
 * uses must appear in both the match and apply switch of its arity.
 */
package valvadex.ai_jesus_maite.JWORG2014;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

public class AlemanFrame extends ModuleBody {
  /**
   * Set by aleman's constructor right after the frame is created; the instance-method cases
   * dereference it, so it must be set before any of them is called.
   */
  aleman owner;

    @Override
    public int match2(ModuleMethod moduleMethod, Object object, Object object2, CallContext callContext) {
      switch (moduleMethod.selector) {
        case 2: {
          // The cast in apply2 depends on this check: without it, a bad argument would become a
          // ClassCastException instead of a rejected match.
          if (!(object instanceof Symbol)) return -786431;
          callContext.value1 = object;
          callContext.value2 = object2;
          callContext.proc = moduleMethod;
          callContext.pc = 2;
          return 0;
        }
        case 9: {
          callContext.value1 = object;
          callContext.value2 = object2;
          callContext.proc = moduleMethod;
          callContext.pc = 2;
          return 0;
        }
        case 3: {
          if (!(object instanceof Symbol)) return -786431;
          callContext.value1 = object;
          callContext.value2 = object2;
          callContext.proc = moduleMethod;
          callContext.pc = 2;
          return 0;
        }
        case 13: {
          callContext.value1 = object;
          callContext.value2 = object2;
          callContext.proc = moduleMethod;
          callContext.pc = 2;
          return 0;
        }
        case 6: {
          if (!(object instanceof Symbol)) return -786431;
          callContext.value1 = object;
          callContext.value2 = object2;
          callContext.proc = moduleMethod;
          callContext.pc = 2;
          return 0;
        }
        case 7: {
          callContext.value1 = object;
          callContext.value2 = object2;
          callContext.proc = moduleMethod;
          callContext.pc = 2;
          return 0;
        }
      }
      return super.match2(moduleMethod, object, object2, callContext);
    }

    @Override
    public Object apply2(ModuleMethod moduleMethod, Object object, Object object2) throws Throwable {
      switch (moduleMethod.selector) {
        case 6: {
          owner.addToGlobalVarEnvironment((Symbol) object, object2);
          return Values.empty;
        }
        case 13: {
          return owner.lookupHandler(object, object2);
        }
        case 9: {
          owner.addToGlobalVars(object, object2);
          return Values.empty;
        }
        case 2: {
          owner.addToFormEnvironment((Symbol) object, object2);
          return Values.empty;
        }
        case 3: {
          return owner.lookupInFormEnvironment((Symbol) object, object2);
        }
        case 7: {
          owner.addToEvents(object, object2);
          return Values.empty;
        }
      }
      return super.apply2(moduleMethod, object, object2);
    }

    @Override
    public int match1(ModuleMethod moduleMethod, Object object, CallContext callContext) {
      switch (moduleMethod.selector) {
        case 3: {
          if (!(object instanceof Symbol)) return -786431;
          callContext.value1 = object;
          callContext.proc = moduleMethod;
          callContext.pc = 1;
          return 0;
        }
        case 5: {
          if (!(object instanceof Symbol)) return -786431;
          callContext.value1 = object;
          callContext.proc = moduleMethod;
          callContext.pc = 1;
          return 0;
        }
        case 1: {
          callContext.value1 = object;
          callContext.proc = moduleMethod;
          callContext.pc = 1;
          return 0;
        }
        case 10: {
          callContext.value1 = object;
          callContext.proc = moduleMethod;
          callContext.pc = 1;
          return 0;
        }
        case 11: {
          if (!(object instanceof Throwable)) return -786431;
          callContext.value1 = object;
          callContext.proc = moduleMethod;
          callContext.pc = 1;
          return 0;
        }
      }
      return super.match1(moduleMethod, object, callContext);
    }

    @Override
    public Object apply1(ModuleMethod moduleMethod, Object object) throws Throwable {
      switch (moduleMethod.selector) {
        case 5: {
          if (owner.isBoundInFormEnvironment((Symbol) object)) {
            return Boolean.TRUE;
          }
          return Boolean.FALSE;
        }
        case 3: {
          return owner.lookupInFormEnvironment((Symbol) object);
        }
        case 1: {
          owner.androidLogForm(object);
          return Values.empty;
        }
        case 10: {
          owner.addToFormDoAfterCreation(object);
          return Values.empty;
        }
        case 11: {
          owner.processException(object);
          return Values.empty;
        }
      }
      return super.apply1(moduleMethod, object);
    }

    @Override
    public int match4(ModuleMethod moduleMethod, Object object, Object object2, Object object3, Object object4, CallContext callContext) {
      switch (moduleMethod.selector) {
        case 8: {
          callContext.value1 = object;
          callContext.value2 = object2;
          callContext.value3 = object3;
          callContext.value4 = object4;
          callContext.proc = moduleMethod;
          callContext.pc = 4;
          return 0;
        }
        case 12: {
          if (!(object instanceof Component)) return -786431;
          callContext.value1 = object;
          if (!(object2 instanceof String)) return -786430;
          callContext.value2 = object2;
          if (!(object3 instanceof String)) return -786429;
          callContext.value3 = object3;
          if (!(object4 instanceof Object[])) return -786428;
          callContext.value4 = object4;
          callContext.proc = moduleMethod;
          callContext.pc = 4;
          return 0;
        }
      }
      return super.match4(moduleMethod, object, object2, object3, object4, callContext);
    }

    @Override
    public Object apply4(ModuleMethod moduleMethod, Object object, Object object2, Object object3, Object object4) throws Throwable {
      switch (moduleMethod.selector) {
        case 12: {
          return owner.dispatchEvent((Component) object, (String) object2, (String) object3, (Object[]) object4) ? Boolean.TRUE : Boolean.FALSE;
        }
        case 8: {
          owner.addToComponents(object, object2, object3, object4);
          return Values.empty;
        }
      }
      return super.apply4(moduleMethod, object, object2, object3, object4);
    }

    @Override
    public int match0(ModuleMethod moduleMethod, CallContext callContext) {
      switch (moduleMethod.selector) {
        case 15: {
          callContext.proc = moduleMethod;
          callContext.pc = 0;
          return 0;
        }
        case 18: {
          callContext.proc = moduleMethod;
          callContext.pc = 0;
          return 0;
        }
        case 14: {
          callContext.proc = moduleMethod;
          callContext.pc = 0;
          return 0;
        }
        case 16: {
          callContext.proc = moduleMethod;
          callContext.pc = 0;
          return 0;
        }
        case 17: {
          callContext.proc = moduleMethod;
          callContext.pc = 0;
          return 0;
        }
      }
      return super.match0(moduleMethod, callContext);
    }

    @Override
    public Object apply0(ModuleMethod moduleMethod) throws Throwable {
      switch (moduleMethod.selector) {
        case 15: {
          owner.$define();
          return Values.empty;
        }
        case 18: {
          return aleman.setHomeUrl();
        }
        case 14: {
          return aleman.nullValue();
        }
        case 16: {
          return aleman.setFormProperties();
        }
        case 17: {
          return aleman.setHomeUrlForRepl();
        }
      }
      return super.apply0(moduleMethod);
    }
}
