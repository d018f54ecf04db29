/*
 * Builds one App Inventor screen holding a single WebViewer and runs it on the Kawa Scheme
 * runtime. The body in run(CallContext) records what the screen needs: property settings,
 * components, global variables and events. It applies them at once when the runtime reports REPL
 * mode, or otherwise queues them on the instance's lists. $define then drains those queues in a
 * fixed order to create and initialize the components. Scheme-callable procedures are ModuleMethod
 * objects whose selector numbers FrancesFrame maps back to the methods here, and failures are
 * routed to processException.
 */
package valvadex.ai_jesus_maite.JWORG2014;

import android.widget.Toast;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.ReplApplication;
import com.google.appinventor.components.runtime.WebViewer;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.appinventor.components.runtime.util.RuntimeErrorAlert;
import com.google.youngandroid.runtime;

import gnu.expr.Language;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.Format;
import gnu.kawa.functions.GetNamedPart;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.Consumer;
import gnu.lists.FString;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.lists.VoidConsumer;
import gnu.mapping.CallContext;
import gnu.mapping.Environment;
import gnu.mapping.Location;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;
import gnu.mapping.ThreadLocation;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

import kawa.lang.Promise;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.ports;
import kawa.lib.strings;
import kawa.standard.Scheme;
import kawa.standard.require;

public class frances extends Form implements Runnable
{
	/**
	 * Static handle on the screen; run(CallContext) clears it and $define sets it to this only
	 * after the body has run, so it is null while entries are being queued.
	 */
	public static frances frances;

	/**
	 * Zero-argument thunks dispatched by FrancesFrame through their selectors, and reassigned by
	 * every constructor call: nullThunk yields the value for *the-null-value*, configureFormThunk
	 * applies the screen settings, and the two component thunks set the WebViewer home page.
	 */
	static ModuleMethod nullThunk = null;
	static ModuleMethod configureFormThunk = null;
	static ModuleMethod replComponentThunk = null;
	static ModuleMethod componentThunk = null;

	/**
	 * Symbols for the REPL reply markers; the Locations below read their per-thread values when
	 * processException builds a reply.
	 */
	static final SimpleSymbol closeBracketSymbol;
	static final SimpleSymbol resultIndicatorSymbol;
	static final SimpleSymbol failureSymbol;
	static final SimpleSymbol returnTagEnderSymbol;
	static final SimpleSymbol blockIdIndicatorSymbol;
	static final SimpleSymbol openBracketSymbol;

	/**
	 * Names under which the constructor creates the form's Scheme-callable procedures.
	 */
	static final SimpleSymbol lookupHandlerSymbol;
	static final SimpleSymbol dispatchEventSymbol;
	static final SimpleSymbol processExceptionSymbol;
	static final SimpleSymbol addToFormDoAfterCreationSymbol;
	static final SimpleSymbol addToGlobalVarsSymbol;
	static final SimpleSymbol addToComponentsSymbol;
	static final SimpleSymbol addToEventsSymbol;
	static final SimpleSymbol addToGlobalVarEnvironmentSymbol;
	static final SimpleSymbol isBoundInFormEnvironmentSymbol;
	static final SimpleSymbol lookupInFormEnvironmentSymbol;
	static final SimpleSymbol addToFormEnvironmentSymbol;
	static final SimpleSymbol androidLogFormSymbol;

	/**
	 * Type names and property symbols used to create WebViewer1 and to set properties through
	 * runtime.setAndCoerceProperty$Ex, whose last argument is the type symbol paired with the
	 * value, text for strings and boolean for Boolean.FALSE.
	 */
	static final FString webViewerTypeName;
	static final SimpleSymbol homeUrlSymbol;
	static final SimpleSymbol webViewer1Symbol;
	static final FString replWebViewerTypeName;
	static final SimpleSymbol titleSymbol;
	static final SimpleSymbol booleanSymbol;
	static final SimpleSymbol scrollableSymbol;
	static final SimpleSymbol textSymbol;
	static final SimpleSymbol screenOrientationSymbol;

	static final SimpleSymbol theNullValueSymbol;
	static final SimpleSymbol getSymbol;
	static final SimpleSymbol showSymbol;
	static final SimpleSymbol getMessageSymbol;
	static final SimpleSymbol makeTextSymbol;
	static final Class toastClass;
	static final SimpleSymbol replSymbol;
	static final SimpleSymbol francesSymbol;

	/**
	 * Looked up once, so processException only has to read the current thread's value of each
	 * marker.
	 */
	static final Location openBracketLocation;
	static final Location blockIdIndicatorLocation;
	static final Location returnTagEnderLocation;
	static final Location failureLocation;
	static final Location resultIndicatorLocation;
	static final Location closeBracketLocation;

	public Boolean debugForm;
	/**
	 * Maps component names, the form name and event-handler names to their values; lookups fall
	 * back to a default when a name is unbound.
	 */
	public Environment formEnvironment;
	/**
	 * Separate environment for global variables, named from the form symbol, so here it is
	 * "frances-global-vars".
	 */
	public Environment globalVarEnvironment;
	public Symbol formNameSymbol;
	/**
	 * Queues filled by the add-to methods; each entry is consed onto the front, so $define
	 * reverses the component, global and after-creation lists to handle them in the order they
	 * were added, while events are walked newest first.
	 */
	public LList eventsToRegister;
	public LList componentsToCreate;
	public LList globalVarsToCreate;
	public LList formDoAfterCreation;
	/**
	 * Filled reflectively by $define through SlotSet using the component's name, so the field name
	 * must match webViewer1Symbol exactly.
	 */
	public WebViewer WebViewer1;
	/**
	 * Scheme-callable wrappers; each carries a selector number that FrancesFrame switches on to
	 * reach the instance method of the same purpose.
	 */
	public final ModuleMethod androidLogFormMethod;
	public final ModuleMethod addToFormEnvironmentMethod;
	public final ModuleMethod lookupInFormEnvironmentMethod;
	public final ModuleMethod isBoundInFormEnvironmentMethod;
	public final ModuleMethod addToGlobalVarEnvironmentMethod;
	public final ModuleMethod addToEventsMethod;
	public final ModuleMethod addToComponentsMethod;
	public final ModuleMethod addToGlobalVarsMethod;
	public final ModuleMethod addToFormDoAfterCreationMethod;
	public final ModuleMethod processExceptionMethod;
	public final ModuleMethod dispatchEventMethod;
	public final ModuleMethod lookupHandlerMethod;
	public final ModuleMethod defineMethod;

	/**
	 * Resets both environments and all queues, then either applies settings directly in REPL mode
	 * or defers them to $define; values are written to the consumer only on the REPL path.
	 */
	public final void run(CallContext callContext) throws Throwable {
		Consumer consumer = callContext.consumer;
		((Runnable) require.find("com.google.youngandroid.runtime")).run();
		this.debugForm = Boolean.FALSE;
		this.formEnvironment = Environment.make(misc.symbol$To$String(francesSymbol));
		FString globalVarsName = strings.stringAppend(new Object[] { misc.symbol$To$String(francesSymbol), "-global-vars" });
		this.globalVarEnvironment = Environment.make(globalVarsName == null ? null : globalVarsName.toString());
		// Cleared here; $define assigns it again once this body has finished.
		frances = null;
		this.formNameSymbol = francesSymbol;
		this.eventsToRegister = LList.Empty;
		this.componentsToCreate = LList.Empty;
		this.globalVarsToCreate = LList.Empty;
		this.formDoAfterCreation = LList.Empty;
		// Binds repl to false; processException reads this binding to choose between a REPL reply
		// and an alert dialog.
		addToFormEnvironment(replSymbol, Boolean.FALSE);
		((Runnable) require.find("com.google.youngandroid.runtime")).run();
		// In the REPL the screen already exists, so properties go straight to it; otherwise they
		// are wrapped in a Promise that $define forces after the global variables are set.
		if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
			runtime.setAndCoerceProperty$Ex(francesSymbol, screenOrientationSymbol, "sensor", textSymbol);
			runtime.setAndCoerceProperty$Ex(francesSymbol, scrollableSymbol, Boolean.FALSE, booleanSymbol);
			Values.writeValues(runtime.setAndCoerceProperty$Ex(francesSymbol, titleSymbol, "Français", textSymbol), consumer);
		} else {
			addToFormDoAfterCreation(new Promise(configureFormThunk));
		}
		// Outside the REPL this field stays null until $define creates the component and stores it
		// here.
		this.WebViewer1 = null;
		if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
			Values.writeValues(runtime.addComponentWithinRepl(francesSymbol, replWebViewerTypeName, webViewer1Symbol, replComponentThunk), consumer);
		} else {
			// Only a descriptor of container, type, name and init thunk is queued; $define
			// instantiates it and later runs componentThunk to set the home page.
			addToComponents(francesSymbol, webViewerTypeName, webViewer1Symbol, componentThunk);
		}
		runtime.initRuntime();

	}

	/**
	 * Target of configureFormThunk; applies the same three settings as the REPL branch of run and
	 * returns the result of the last one.
	 */
	static Object configureForm() throws Throwable{
		runtime.setAndCoerceProperty$Ex(francesSymbol, screenOrientationSymbol, "sensor", textSymbol);
		runtime.setAndCoerceProperty$Ex(francesSymbol, scrollableSymbol, Boolean.FALSE, booleanSymbol);
		return runtime.setAndCoerceProperty$Ex(francesSymbol, titleSymbol, "Français", textSymbol);
	}

	/**
	 * Target of replComponentThunk; it names WebViewer1 by symbol, so WebViewer1 must already be
	 * bound when this runs.
	 */
	static Object setReplHomeUrl() throws Throwable{
		return runtime.setAndCoerceProperty$Ex(webViewer1Symbol, homeUrlSymbol, "http://wol.jw.org/fr/wol/lv/r30/lp-f/0", textSymbol);
	}

	/**
	 * Target of componentThunk, the init thunk queued outside the REPL; $define runs it only after
	 * every component has been created and bound.
	 */
	static Object setHomeUrl() throws Throwable{
		return runtime.setAndCoerceProperty$Ex(webViewer1Symbol, homeUrlSymbol, "http://wol.jw.org/fr/wol/lv/r30/lp-f/0", textSymbol);
	}

	/**
	 * Receives the formatted messages from the add-to methods and error paths; its body is empty.
	 */
	public void androidLogForm(Object message) {
	}

	/**
	 * Put replaces any earlier binding of the same symbol, so the latest value wins.
	 */
	public void addToFormEnvironment(Symbol name, Object value) {
		androidLogForm(Format.formatToString(0, new Object[] { "Adding ~A to env ~A with value ~A", name, this.formEnvironment, value }));
		this.formEnvironment.put(name, value);
	}

	/**
	 * Returns defaultValue without touching the environment when there is none, and when name is
	 * unbound.
	 */
	public Object lookupInFormEnvironment(Symbol name, Object defaultValue) {
		if (this.formEnvironment == null || !this.formEnvironment.isBound(name))
			return defaultValue;
		return this.formEnvironment.get(name);
	}

	/**
	 * Unlike lookupInFormEnvironment, this has no null check, so formEnvironment must already be
	 * set.
	 */
	public boolean isBoundInFormEnvironment(Symbol name)
	{    return this.formEnvironment.isBound(name);  }

	/**
	 * Filled by $define from the queued global-variable thunks once the body has run.
	 */
	public void addToGlobalVarEnvironment(Symbol name, Object value) {
		androidLogForm(Format.formatToString(0, new Object[] { "Adding ~A to env ~A with value ~A", name, this.globalVarEnvironment, value }));
		this.globalVarEnvironment.put(name, value);
	}

	/**
	 * Queues a (component . event) pair that $define later registers with EventDispatcher.
	 */
	public void addToEvents(Object componentName, Object eventName)
	{    this.eventsToRegister = lists.cons(lists.cons(componentName, eventName), this.eventsToRegister);  }

	/**
	 * $define reads the descriptor back by position with car, cadr, caddr and cadddr, so the order
	 * of the four values here must not change.
	 */
	public void addToComponents(Object containerName, Object componentType, Object componentName, Object initThunk)
	{    this.componentsToCreate = lists.cons(LList.list4(containerName, componentType, componentName, initThunk), this.componentsToCreate);  }

	/**
	 * Stores the thunk rather than its value; $define calls it when it builds the global
	 * environment.
	 */
	public void addToGlobalVars(Object var, Object valThunk)
	{    this.globalVarsToCreate = lists.cons(LList.list2(var, valThunk), this.globalVarsToCreate);  }

	public void addToFormDoAfterCreation(Object thunk)
	{    this.formDoAfterCreation = lists.cons(thunk, this.formDoAfterCreation);  }

	/**
	 * Reports the error first, then chooses the output by the repl binding: in the REPL a toast
	 * when allowed plus a marked reply on the display port, otherwise an alert whose title is the
	 * YailRuntimeError type or "Runtime Error". Any Throwable raised while reporting is rethrown
	 * unchecked.
	 */
	public void processException(Object exception) {
		try {
			ReplApplication.reportError((Throwable)exception);
			if (lookupInFormEnvironment(replSymbol) != Boolean.FALSE)
			{
				if (toastAllowed()) {
					// Calls Toast.makeText reflectively with this form as the context and the
					// exception's message, then calls show on the result.
					Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(Invoke.invokeStatic.applyN(new Object[] { toastClass, makeTextSymbol, this, Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(exception, getMessageSymbol)), Integer.valueOf(5) }), showSymbol));
					// Each marker is read by calling get on its Location's current value; the
					// reply joins open bracket, "Problem", block-id indicator, "0", return-tag
					// ender, failure, result indicator, message and close bracket in that order.
					Object openBracket = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(openBracketLocation.get(), getSymbol));
					Object blockIdIndicator = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(blockIdIndicatorLocation.get(), getSymbol));
					Object returnTagEnder = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(returnTagEnderLocation.get(), getSymbol));
					Object failure = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(failureLocation.get(), getSymbol));
					Object resultIndicator = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(resultIndicatorLocation.get(), getSymbol));
					Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(exception, getMessageSymbol));
					Object closeBracket = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(closeBracketLocation.get(), getSymbol));
					ports.display(strings.stringAppend(new Object[] { openBracket, "Problem", blockIdIndicator, "0", returnTagEnder, failure, resultIndicator, message,
						closeBracket }));

					// Flushes the port so the reply is sent now rather than left in the buffer.
					ports.forceOutput();
				}
			}
			else
			{
				Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(exception, getMessageSymbol));
				// A null message becomes a null alert text, not the string "null".
				RuntimeErrorAlert.alert(this, message == null ? null : message.toString(), (exception instanceof YailRuntimeError) ? ((YailRuntimeError)exception).getErrorType() : "Runtime Error", "End Application");
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Runs a handler only when the name is bound to this very component object; an unbound name is
	 * unregistered so events for it stop being delegated here. Returns false when no handler ran
	 * or the handler threw, and a thrown error goes to processException instead of propagating.
	 */
	@Override
	public boolean dispatchEvent(Component componentObject, String registeredComponentName, String eventName, Object[] args) {
		SimpleSymbol registeredSymbol = misc.string$To$Symbol(registeredComponentName);
		boolean handled = false;

		if (isBoundInFormEnvironment(registeredSymbol)) {
			Object registeredComponent = lookupInFormEnvironment(registeredSymbol);

			if (registeredComponent == componentObject) {
				Object handler = lookupHandler(registeredComponentName, eventName);
				try {
					// The whole args array becomes the Scheme argument list for the handler.
					Scheme.apply.apply2(handler, LList.makeList(args, 0));
					handled = true;
				} catch (Throwable exception) {
					androidLogForm(exception.getMessage());
					exception.printStackTrace();
					processException(exception);
				}
			}
		} else {
			EventDispatcher.unregisterEventForDelegation(this, registeredComponentName, eventName);
		}
		return handled;

	}

	/**
	 * Builds the full event name from both parts and looks it up as a symbol; a missing handler
	 * yields Boolean.FALSE.
	 */
	public Object lookupHandler(Object componentName, Object eventName) {
		Object fullEventName = EventDispatcher.makeFullEventName((componentName == null) ? null : componentName.toString(), (eventName == null) ? null : eventName.toString());

		return lookupInFormEnvironment(misc.string$To$Symbol(((fullEventName == null) ? null : fullEventName.toString())));
	}

	@Override
	public void $define() {
		try {
			Language.setDefaults(Scheme.getInstance());
			try {
				// An Exception from the body is reported, and setup continues with whatever had
				// been queued before it.
				run();
			} catch (Exception exception) {
				androidLogForm(exception.getMessage());
				processException(exception);
			}

			frances = this;

			// The form must be bound under its own name before components are made, because it is
			// looked up as their container.
			addToFormEnvironment(francesSymbol, this);

			for (Object events = eventsToRegister; events != LList.Empty; events = ((Pair)events).getCdr()) {
				Object eventInfo = ((Pair)events).getCar();
				Object componentName = lists.car.apply1(eventInfo);
				Object componentNameString = (componentName == null) ? null : componentName.toString();
				Object eventName = lists.cdr.apply1(eventInfo);
				EventDispatcher.registerEventForDelegation(this, (String) componentNameString, (eventName == null) ? null : eventName.toString());
			}
			try {
				// Consed last, so after the reversal below *the-null-value* is bound after every
				// other queued global.
				addToGlobalVars(theNullValueSymbol, nullThunk);
				for (Object varValPairs = lists.reverse(this.globalVarsToCreate); varValPairs != LList.Empty; varValPairs = ((Pair)varValPairs).getCdr()) {
					Object varVal = ((Pair)varValPairs).getCar();
					Object var = lists.car.apply1(varVal);
					Object valThunk = lists.cadr.apply1(varVal);
					Object varSymbol;
					{
						varSymbol = var;
						// A failed cast is rewrapped as WrongType naming
						// add-to-global-var-environment and argument 0.
						try { varSymbol = (Symbol)varSymbol; } catch (ClassCastException castException) { throw new WrongType(castException, "add-to-global-var-environment", 0, varSymbol); }
					}
					addToGlobalVarEnvironment((Symbol)varSymbol, Scheme.applyToArgs.apply1(valThunk));
				}
				for (Object thunks = lists.reverse(this.formDoAfterCreation); thunks != LList.Empty; thunks = ((Pair)thunks).getCdr()) {
					Object thunk = ((Pair)thunks).getCar();
					misc.force(thunk);
				}
				// Reversed once and reused by all three passes, so each pass sees the components
				// in the order they were added.
				Object componentDescriptors = lists.reverse(this.componentsToCreate);
				Object descriptors;
				for (descriptors = componentDescriptors; descriptors != LList.Empty; descriptors = ((Pair)descriptors).getCdr()) {
					Object componentInfo = ((Pair)descriptors).getCar();
					Object componentName = lists.caddr.apply1(componentInfo);
					lists.cadddr.apply1(componentInfo);
					Object componentType = lists.cadr.apply1(componentInfo);
					Object containerName = lists.car.apply1(componentInfo);
					Object containerSymbol;
					{
						containerSymbol = containerName;
						try { containerSymbol = (Symbol)containerSymbol; } catch (ClassCastException castException) { throw new WrongType(castException, "lookup-in-form-environment", 0, containerSymbol); }
					}
					// Instantiates the type with the container object from the form environment as
					// its constructor argument; the container must already be bound or the lookup
					// yields Boolean.FALSE.
					Object componentObject = Invoke.make.apply2(componentType, lookupInFormEnvironment((Symbol)containerSymbol));
					// Stores the new object in the field named by the component symbol, which is
					// why WebViewer1 is a public field.
					SlotSet.set$Mnfield$Ex.apply3(this, componentName, componentObject);
					Object componentSymbol;
					{
						componentSymbol = componentName;
						try { componentSymbol = (Symbol)componentSymbol; } catch (ClassCastException castException) { throw new WrongType(castException, "add-to-form-environment", 0, componentSymbol); }
					}
					addToFormEnvironment((Symbol)componentSymbol, componentObject);
				}
				for (descriptors = componentDescriptors; descriptors != LList.Empty; descriptors = ((Pair)descriptors).getCdr()) {
					Object componentInfo = ((Pair)descriptors).getCar();
					lists.caddr.apply1(componentInfo);
					Object initThunk = lists.cadddr.apply1(componentInfo);
					// A descriptor whose thunk is #f has no init step.
					if (initThunk != Boolean.FALSE) {
						Scheme.applyToArgs.apply1(initThunk);
					}
				}
				for (descriptors = componentDescriptors; descriptors != LList.Empty; descriptors = ((Pair)descriptors).getCdr()) {
					Object componentInfo = ((Pair)descriptors).getCar();
					Object componentName = lists.caddr.apply1(componentInfo);
					lists.cadddr.apply1(componentInfo);
					// Reads the component back from its field rather than from the environment.
					Object component = SlotGet.field.apply2(this, componentName);
					callInitialize(component);
				}
			} catch (YailRuntimeError yailRuntimeError) {
				processException(yailRuntimeError);
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Concatenates the names of the given symbols into one symbol, so symbols a and bc give abc.
	 * Names are collected in reverse and reversed in place before string-append so the original
	 * order is kept; a non-Symbol argument fails the cast with ClassCastException.
	 */
	public static SimpleSymbol symbolAppend(Object[] symbolArgs)
	throws Throwable
	{
		LList symbols = LList.makeList(symbolArgs, 0);
		LList symbolNames = LList.Empty;
		Object remaining = symbols;
		while (remaining != LList.Empty) {
			Pair pair = (Pair)remaining;
			remaining = pair.getCdr();
			symbolNames = Pair.make(misc.symbol$To$String((Symbol)pair.getCar()), symbolNames);
		}
		Object appended = Scheme.apply.apply2(strings.string$Mnappend, LList.reverseInPlace(symbolNames));
		return misc.string$To$Symbol((CharSequence)appended);
	}

	/**
	 * Body of nullThunk; its null result becomes the value bound to *the-null-value*.
	 */
	static Object returnNull() {
		return null;
	}

	static
	{
		// readResolve returns the interned symbol, so these compare by identity with symbols of
		// the same name made elsewhere; any failure is rethrown unchecked.
		try {
			closeBracketSymbol = (SimpleSymbol)new SimpleSymbol("*close-bracket*").readResolve();
			resultIndicatorSymbol = (SimpleSymbol)new SimpleSymbol("*result-indicator*").readResolve();
			failureSymbol = (SimpleSymbol)new SimpleSymbol("*failure*").readResolve();
			returnTagEnderSymbol = (SimpleSymbol)new SimpleSymbol("*return-tag-ender*").readResolve();
			blockIdIndicatorSymbol = (SimpleSymbol)new SimpleSymbol("*block-id-indicator*").readResolve();
			openBracketSymbol = (SimpleSymbol)new SimpleSymbol("*open-bracket*").readResolve();

			lookupHandlerSymbol = (SimpleSymbol)new SimpleSymbol("lookup-handler").readResolve();
			dispatchEventSymbol = (SimpleSymbol)new SimpleSymbol("dispatchEvent").readResolve();
			processExceptionSymbol = (SimpleSymbol)new SimpleSymbol("process-exception").readResolve();
			addToFormDoAfterCreationSymbol = (SimpleSymbol)new SimpleSymbol("add-to-form-do-after-creation").readResolve();
			addToGlobalVarsSymbol = (SimpleSymbol)new SimpleSymbol("add-to-global-vars").readResolve();
			addToComponentsSymbol = (SimpleSymbol)new SimpleSymbol("add-to-components").readResolve();
			addToEventsSymbol = (SimpleSymbol)new SimpleSymbol("add-to-events").readResolve();
			addToGlobalVarEnvironmentSymbol = (SimpleSymbol)new SimpleSymbol("add-to-global-var-environment").readResolve();
			isBoundInFormEnvironmentSymbol = (SimpleSymbol)new SimpleSymbol("is-bound-in-form-environment").readResolve();
			lookupInFormEnvironmentSymbol = (SimpleSymbol)new SimpleSymbol("lookup-in-form-environment").readResolve();
			addToFormEnvironmentSymbol = (SimpleSymbol)new SimpleSymbol("add-to-form-environment").readResolve();
			androidLogFormSymbol = (SimpleSymbol)new SimpleSymbol("android-log-form").readResolve();

			webViewerTypeName = new FString("com.google.appinventor.components.runtime.WebViewer");
			homeUrlSymbol = (SimpleSymbol)new SimpleSymbol("HomeUrl").readResolve();
			webViewer1Symbol = (SimpleSymbol)new SimpleSymbol("WebViewer1").readResolve();
			replWebViewerTypeName = new FString("com.google.appinventor.components.runtime.WebViewer");
			titleSymbol = (SimpleSymbol)new SimpleSymbol("Title").readResolve();
			booleanSymbol = (SimpleSymbol)new SimpleSymbol("boolean").readResolve();
			scrollableSymbol = (SimpleSymbol)new SimpleSymbol("Scrollable").readResolve();
			textSymbol = (SimpleSymbol)new SimpleSymbol("text").readResolve();
			screenOrientationSymbol = (SimpleSymbol)new SimpleSymbol("ScreenOrientation").readResolve();

			theNullValueSymbol = (SimpleSymbol)new SimpleSymbol("*the-null-value*").readResolve();
			getSymbol = (SimpleSymbol)new SimpleSymbol("get").readResolve();
			showSymbol = (SimpleSymbol)new SimpleSymbol("show").readResolve();
			getMessageSymbol = (SimpleSymbol)new SimpleSymbol("getMessage").readResolve();
			makeTextSymbol = (SimpleSymbol)new SimpleSymbol("makeText").readResolve();
			toastClass = Toast.class;
			replSymbol = (SimpleSymbol)new SimpleSymbol("repl").readResolve();
			francesSymbol = (SimpleSymbol)new SimpleSymbol("frances").readResolve();

			openBracketLocation = ThreadLocation.getInstance(openBracketSymbol, null);
			blockIdIndicatorLocation = ThreadLocation.getInstance(blockIdIndicatorSymbol, null);
			returnTagEnderLocation = ThreadLocation.getInstance(returnTagEnderSymbol, null);
			failureLocation = ThreadLocation.getInstance(failureSymbol, null);
			resultIndicatorLocation = ThreadLocation.getInstance(resultIndicatorSymbol, null);
			closeBracketLocation = ThreadLocation.getInstance(closeBracketSymbol, null);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}

	}

	public frances()
	{
		ModuleInfo.register(this);

		FrancesFrame frame = new FrancesFrame();
		frame.form = this;

		this.androidLogFormMethod = new ModuleMethod(frame, 1, androidLogFormSymbol, 4097);
		this.addToFormEnvironmentMethod = new ModuleMethod(frame, 2, addToFormEnvironmentSymbol, 8194);
		this.lookupInFormEnvironmentMethod = new ModuleMethod(frame, 3, lookupInFormEnvironmentSymbol, 8193);
		this.isBoundInFormEnvironmentMethod = new ModuleMethod(frame, 5, isBoundInFormEnvironmentSymbol, 4097);
		this.addToGlobalVarEnvironmentMethod = new ModuleMethod(frame, 6, addToGlobalVarEnvironmentSymbol, 8194);
		this.addToEventsMethod = new ModuleMethod(frame, 7, addToEventsSymbol, 8194);
		this.addToComponentsMethod = new ModuleMethod(frame, 8, addToComponentsSymbol, 16388);
		this.addToGlobalVarsMethod = new ModuleMethod(frame, 9, addToGlobalVarsSymbol, 8194);
		this.addToFormDoAfterCreationMethod = new ModuleMethod(frame, 10, addToFormDoAfterCreationSymbol, 4097);
		this.processExceptionMethod = new ModuleMethod(frame, 11, processExceptionSymbol, 4097);
		this.dispatchEventMethod = new ModuleMethod(frame, 12, dispatchEventSymbol, 16388);
		this.lookupHandlerMethod = new ModuleMethod(frame, 13, lookupHandlerSymbol, 8194);

		// The unnamed thunks are reached only through their selectors, never by name.
		nullThunk = new ModuleMethod(frame, 14, null, 0);
		nullThunk.setProperty("source-location", "/tmp/runtime2669234715233703649.scm:546");
		this.defineMethod = new ModuleMethod(frame, 15, "$define", 0);

		configureFormThunk = new ModuleMethod(frame, 16, null, 0);
		replComponentThunk = new ModuleMethod(frame, 17, null, 0);
		componentThunk = new ModuleMethod(frame, 18, null, 0);

	}

	/**
	 * Uses Boolean.FALSE as the default, which callers test with != Boolean.FALSE.
	 */
	public Object lookupInFormEnvironment(Symbol name)
	{    return lookupInFormEnvironment(name, Boolean.FALSE);  }

	@Override
	public void run()
	{
		CallContext callContext = CallContext.getInstance();
		Consumer consumer = callContext.consumer;
		callContext.consumer = VoidConsumer.instance;
		Throwable failure = null;
		try
		{
			run(callContext);
		}
		catch (Throwable thrown)
		{
			failure = thrown;
		}
		ModuleBody.runCleanup(callContext, failure, consumer);
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast erases to Throwable, so checked exceptions pass without a throws
		// clause; the RuntimeException return type lets callers write throw rethrow(x).
		throw (T) thrown;
	}
}
