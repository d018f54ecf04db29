/*
 * Routes calls on the form's ModuleMethod objects to the frances instance held in form, using the
 * selector numbers given in the frances constructor. Each matchN method checks one selector's
 * arguments, stores them in the CallContext and returns 0 to accept, and the paired applyN method
 * runs the matching form method. Unknown selectors fall through to ModuleBody, and methods without
 * a result return Values.empty.
 */
package valvadex.ai_jesus_maite.JWORG2014;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

public class FrancesFrame extends ModuleBody
{
	/**
	 * Set by the frances constructor right after it creates this frame; every instance-method
	 * selector dispatches through it.
	 */
	frances form;

	@Override
	public int match0(ModuleMethod method, CallContext context)
	{
		int result;
		switch (method.selector)
		{     case 14:
			context.proc = method;
			context.pc = 0;
			result = 0;
			break;

		case 15:
			context.proc = method;
			context.pc = 0;
			result = 0;
			break;

		case 16:
			context.proc = method;
			context.pc = 0;
			result = 0;
			break;
		case 17:
			context.proc = method;
			context.pc = 0;
			result = 0;
			break;
		case 18:
			context.proc = method;
			context.pc = 0;
			result = 0;
			break;
		default:
			result = super.match0(method, context);
		}
		return result;
	}

	@Override
	public Object apply0(ModuleMethod method)
	throws Throwable
	{
		Object o;
		switch (method.selector)
		{     case 14:
			o = frances.returnNull();
			break;
		case 15:
			this.form.$define();
			o = Values.empty;
			break;
		case 16:
			o = frances.configureForm();

			break;
		case 17:
			o = frances.setReplHomeUrl();

			break;
		case 18:
			o = frances.setHomeUrl();

			break;
		default:
			o = super.apply0(method);
		}
		return o;
	}

	@Override
	public int match1(ModuleMethod method, Object value, CallContext context)
	{
		int result;
		switch (method.selector)
		{
		case 1:
			context.value1 = value;
			context.proc = method;
			context.pc = 1;
			result = 0;
			break;
		case 3:
			if (!(value instanceof Symbol))
			{
				result = -786431;
				break;
			}
			context.value1 = value;
			context.proc = method;
			context.pc = 1;
			result = 0;
			break;
		case 5:
			if (!(value instanceof Symbol))
			{
				result = -786431;
				break;
			}
			context.value1 = value;
			context.proc = method;
			context.pc = 1;
			result = 0;
			break;
		case 10:
			context.value1 = value;
			context.proc = method;
			context.pc = 1;
			result = 0;
			break;
		case 11:
			if (!(value instanceof Throwable))
			{
				result = -786431;
				break;
			}
			context.value1 = value;
			context.proc = method;
			context.pc = 1;
			result = 0;
			break;
		default:
			result = super.match1(method, value, context);
		}
		return result;
	}

	@Override
	public Object apply1(ModuleMethod method, Object value)
	throws Throwable
	{
		Object o;
		switch (method.selector)
		{
		case 1:
			this.form.androidLogForm(value);
			o = Values.empty;
			break;
		case 3:
			o = this.form.lookupInFormEnvironment((Symbol)value);
			break;
		case 5:
			// Boxes the boolean so Scheme receives TRUE or FALSE.
			o = this.form.isBoundInFormEnvironment((Symbol)value) ? Boolean.TRUE : Boolean.FALSE;
			break;
		case 10:
			this.form.addToFormDoAfterCreation(value);
			o = Values.empty;
			break;
		case 11:
			this.form.processException(value);
			o = Values.empty;
			break;
		default:
			o = super.apply1(method, value);
		}
		return o;
	}

	@Override
	public int match2(ModuleMethod method, Object value1, Object value2, CallContext context)      {
		int result;
		switch (method.selector)
		{
		case 2:
			if (!(value1 instanceof Symbol))
			{
				result = -786431;
				break;
			}
			context.value1 = value1;
			context.value2 = value2;
			context.proc = method;
			context.pc = 2;
			result = 0;
			break;
		case 3:
			if (!(value1 instanceof Symbol))
			{
				result = -786431;
				break;
			}
			context.value1 = value1;
			context.value2 = value2;
			context.proc = method;
			context.pc = 2;
			result = 0;
			break;
		case 6:
			if (!(value1 instanceof Symbol))
			{
				result = -786431;
				break;
			}
			context.value1 = value1;
			context.value2 = value2;
			context.proc = method;
			context.pc = 2;
			result = 0;
			break;
		case 7:
			context.value1 = value1;
			context.value2 = value2;
			context.proc = method;
			context.pc = 2;
			result = 0;
			break;
		case 9:
			context.value1 = value1;
			context.value2 = value2;
			context.proc = method;
			context.pc = 2;
			result = 0;
			break;
		case 13:
			context.value1 = value1;
			context.value2 = value2;
			context.proc = method;
			context.pc = 2;
			result = 0;
			break;
		default:
			result = super.match2(method, value1, value2, context);
		}
		return result;
	  }

	@Override
	public Object apply2(ModuleMethod method, Object value1, Object value2)
	throws Throwable
	{
		Object o;
		switch (method.selector)
		{
		case 2:
			this.form.addToFormEnvironment((Symbol)value1, value2);
			o = Values.empty;
			break;
		case 3:
			o = this.form.lookupInFormEnvironment((Symbol)value1, value2);
			break;
		case 6:
			this.form.addToGlobalVarEnvironment((Symbol)value1, value2);
			o = Values.empty;
			break;
		case 7:
			this.form.addToEvents(value1, value2);
			o = Values.empty;
			break;
		case 9:
			this.form.addToGlobalVars(value1, value2);
			o = Values.empty;
			break;
		case 13:
			o = this.form.lookupHandler(value1, value2);
			break;
		default:
			o = super.apply2(method, value1, value2);
		}
		return o;
	}

	@Override
	public Object apply4(ModuleMethod method, Object value1, Object value2, Object value3, Object value4)
	throws Throwable
	{
		Object o;
		switch (method.selector)
		{
		case 8:
			this.form.addToComponents(value1, value2, value3, value4);
			o = Values.empty;
			break;
		case 12:
			o = this.form.dispatchEvent((Component)value1, (String) value2, (String) value3, (Object[]) value4) ? Boolean.TRUE : Boolean.FALSE;
			break;
		default:
			o = super.apply4(method, value1, value2, value3, value4);
		}
		return o;
	}

	@Override
	public int match4(ModuleMethod method, Object value1, Object value2, Object value3, Object value4, CallContext context)
	{
		int result;
		switch (method.selector)
		{
		case 8:
			context.value1 = value1;
			context.value2 = value2;
			context.value3 = value3;
			context.value4 = value4;
			context.proc = method;
			context.pc = 4;
			result = 0;
			break;
		case 12:
			if (!(value1 instanceof Component))
			{
				result = -786431;
				break;
			}
			context.value1 = value1;
			if (!(value2 instanceof String))
			{
				result = -786430;
				break;
			}
			context.value2 = value2;
			if (!(value3 instanceof String))
			{
				result = -786429;
				break;
			}
			context.value3 = value3;
			if (!(value4 instanceof Object[]))
			{
				result = -786428;
				break;
			}
			context.value4 = value4;
			context.proc = method;
			context.pc = 4;
			result = 0;
			break;
		default:
			result = super.match4(method, value1, value2, value3, value4, context);
		}
		return result;
	}
}
