/*
 * Kawa module body that the form's ModuleMethod objects call into; each method carries a selector
 * number fixed in espanol's constructor. A matchN method checks argument types and stores the
 * arguments in the CallContext, after which the applyN case with the same selector runs the
 * matching espanol method. Cases 14 to 18 take no arguments and run the null-value thunk, $define
 * and the property thunks. The other cases wrap the environment, queueing, exception and event
 * methods, and any selector not listed falls through to ModuleBody.
 */
package valvadex.ai_jesus_maite.JWORG2014;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

public class EspanolFrame extends ModuleBody {
	/**
	 * Set by espanol's constructor right after the frame is created; every apply case dereferences
	 * it.
	 */
	espanol form;

	/**
	 * Zero-argument thunks accept any call and record only the procedure; pc holds the number of
	 * stored values, here 0.
	 */
	@Override
	public int match0(final ModuleMethod moduleMethod, final CallContext callContext) {
		switch (moduleMethod.selector) {
			case 14: {
				callContext.proc = moduleMethod;
				callContext.pc = 0;
				return 0;
			}
			case 15: {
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
			case 18: {
				callContext.proc = moduleMethod;
				callContext.pc = 0;
				return 0;
			}
			default: {
				return super.match0(moduleMethod, callContext);
			}
		}
	}

	@Override
	public int match1(final ModuleMethod moduleMethod, final Object o, final CallContext callContext) {
		switch (moduleMethod.selector) {
			case 1: {
				callContext.value1 = o;
				callContext.proc = moduleMethod;
				callContext.pc = 1;
				return 0;
			}
			// These cases accept only a Symbol; anything else returns a negative code instead of
			// 0, and no values are stored.
			case 3: {
				if (o instanceof Symbol) {
					callContext.value1 = o;
					callContext.proc = moduleMethod;
					callContext.pc = 1;
					return 0;
				}
				return -786431;
			}
			case 5: {
				if (o instanceof Symbol) {
					callContext.value1 = o;
					callContext.proc = moduleMethod;
					callContext.pc = 1;
					return 0;
				}
				return -786431;
			}
			case 10: {
				callContext.value1 = o;
				callContext.proc = moduleMethod;
				callContext.pc = 1;
				return 0;
			}
			case 11: {
				if (o instanceof Throwable) {
					callContext.value1 = o;
					callContext.proc = moduleMethod;
					callContext.pc = 1;
					return 0;
				}
				return -786431;
			}
			default: {
				return super.match1(moduleMethod, o, callContext);
			}
		}
	}

	@Override
	public int match2(final ModuleMethod moduleMethod, final Object o, final Object o2, final CallContext callContext) {
		switch (moduleMethod.selector) {
			case 2: {
				if (o instanceof Symbol) {
					callContext.value1 = o;
					callContext.value2 = o2;
					callContext.proc = moduleMethod;
					callContext.pc = 2;
					return 0;
				}
				return -786431;
			}
			// Selector 3 also matches one argument: apply1 supplies false as the default, while
			// apply2 passes the given default through.
			case 3: {
				if (o instanceof Symbol) {
					callContext.value1 = o;
					callContext.value2 = o2;
					callContext.proc = moduleMethod;
					callContext.pc = 2;
					return 0;
				}
				return -786431;
			}
			case 6: {
				if (o instanceof Symbol) {
					callContext.value1 = o;
					callContext.value2 = o2;
					callContext.proc = moduleMethod;
					callContext.pc = 2;
					return 0;
				}
				return -786431;
			}
			case 7: {
				callContext.value1 = o;
				callContext.value2 = o2;
				callContext.proc = moduleMethod;
				callContext.pc = 2;
				return 0;
			}
			case 9: {
				callContext.value1 = o;
				callContext.value2 = o2;
				callContext.proc = moduleMethod;
				callContext.pc = 2;
				return 0;
			}
			case 13: {
				callContext.value1 = o;
				callContext.value2 = o2;
				callContext.proc = moduleMethod;
				callContext.pc = 2;
				return 0;
			}
			default: {
				return super.match2(moduleMethod, o, o2, callContext);
			}
		}
	}

	@Override
	public int match4(final ModuleMethod moduleMethod, final Object o, final Object o2, final Object o3, final Object o4, final CallContext callContext) {
		switch (moduleMethod.selector) {
			case 8: {
				callContext.value1 = o;
				callContext.value2 = o2;
				callContext.value3 = o3;
				callContext.value4 = o4;
				callContext.proc = moduleMethod;
				callContext.pc = 4;
				return 0;
			}
			// Checks each argument in order; the first mismatch returns a code that differs by
			// position and leaves later values unset.
			case 12: {
				if (!(o instanceof Component)) {
					return -786431;
				}
				callContext.value1 = o;
				if (!(o2 instanceof String)) {
					return -786430;
				}
				callContext.value2 = o2;
				if (!(o3 instanceof String)) {
					return -786429;
				}
				callContext.value3 = o3;
				if (!(o4 instanceof Object[])) {
					return -786428;
				}
				callContext.value4 = o4;
				callContext.proc = moduleMethod;
				callContext.pc = 4;
				return 0;
			}
			default: {
				return super.match4(moduleMethod, o, o2, o3, o4, callContext);
			}
		}
	}

	@Override
	public Object apply0(final ModuleMethod moduleMethod) throws Throwable {
		switch (moduleMethod.selector) {
			case 14: {
				return espanol.nullValue();
			}
			case 15: {
				this.form.$define();
				return Values.empty;
			}
			case 16: {
				return espanol.setFormProperties();
			}
			case 17: {
				return espanol.setReplHomeUrl();
			}
			case 18: {
				return espanol.setHomeUrl();
			}
			default: {
				return super.apply0(moduleMethod);
			}
		}
	}

	/**
	 * Void form methods return Values.empty so the caller always gets a value; case 5 turns the
	 * boolean into a Boolean.
	 */
	@Override
	public Object apply1(final ModuleMethod moduleMethod, final Object o) throws Throwable {
		switch (moduleMethod.selector) {
			case 1: {
				this.form.androidLogForm(o);
				return Values.empty;
			}
			case 3: {
				return this.form.lookupInFormEnvironment((Symbol) o);
			}
			case 5: {
				return this.form.isBoundInFormEnvironment((Symbol) o) ? Boolean.TRUE : Boolean.FALSE;
			}
			case 10: {
				this.form.addToFormDoAfterCreation(o);
				return Values.empty;
			}
			case 11: {
				this.form.processException(o);
				return Values.empty;
			}
			default: {
				return super.apply1(moduleMethod, o);
			}
		}
	}

	@Override
	public Object apply2(final ModuleMethod moduleMethod, final Object o, final Object o2) throws Throwable {
		switch (moduleMethod.selector) {
			case 2: {
				this.form.addToFormEnvironment((Symbol) o, o2);
				return Values.empty;
			}
			case 3: {
				return this.form.lookupInFormEnvironment((Symbol) o, o2);
			}
			case 6: {
				this.form.addToGlobalVarEnvironment((Symbol) o, o2);
				return Values.empty;
			}
			case 7: {
				this.form.addToEvents(o, o2);
				return Values.empty;
			}
			case 9: {
				this.form.addToGlobalVars(o, o2);
				return Values.empty;
			}
			case 13: {
				return this.form.lookupHandler(o, o2);
			}
			default: {
				return super.apply2(moduleMethod, o, o2);
			}
		}
	}

	/**
	 * Case 12 wraps dispatchEvent and turns its boolean into a Boolean; the casts rely on the
	 * checks done in match4.
	 */
	@Override
	public Object apply4(final ModuleMethod moduleMethod, final Object o, final Object o2, final Object o3, final Object o4) throws Throwable {
		switch (moduleMethod.selector) {
			case 8: {
				this.form.addToComponents(o, o2, o3, o4);
				return Values.empty;
			}
			case 12: {
				return this.form.dispatchEvent((Component) o, (String) o2, (String) o3, (Object[]) o4) ? Boolean.TRUE : Boolean.FALSE;
			}
			default: {
				return super.apply4(moduleMethod, o, o2, o3, o4);
			}
		}
	}
}
