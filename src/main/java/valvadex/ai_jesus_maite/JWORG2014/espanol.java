/*
 * Defines an App Inventor screen whose setup builds Kawa environments, queues startup work and
 * then creates one WebViewer with a fixed home address. run(CallContext) resets all state. When
 * the runtime reports REPL mode, it applies the screen properties and adds the viewer at once;
 * otherwise it queues them as a Promise and a component spec. $define runs that body and then
 * drains the queues in a fixed order: events, globals, after-creation promises, component
 * construction, init thunks and Initialize calls. EspanolFrame routes Kawa procedure calls back to
 * these methods, dispatchEvent finds handlers bound in the form environment, and failures end in
 * processException.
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
import gnu.mapping.UnboundLocationException;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

import kawa.lang.Promise;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.ports;
import kawa.lib.strings;
import kawa.standard.Scheme;
import kawa.standard.require;

/**
 * Runnable so the Kawa module body can be run through run(), which discards its output and hands
 * any error to the module cleanup.
 */
public class espanol extends Form implements Runnable {
	/**
	 * Names the form: run names the form environment after it and derives the global variable
	 * environment's name from it, and $define binds it to this instance.
	 */
	static final SimpleSymbol FORM_NAME;
	static final SimpleSymbol REPL;
	static final Class TOAST_CLASS;
	static final SimpleSymbol MAKE_TEXT;
	static final SimpleSymbol GET_MESSAGE;
	static final SimpleSymbol SHOW;
	/**
	 * Paired with getNamedPart in processException to call get on each framing variable's value.
	 */
	static final SimpleSymbol GET;
	static final SimpleSymbol THE_NULL_VALUE;
	static final SimpleSymbol SCREEN_ORIENTATION;
	static final SimpleSymbol TEXT;
	static final SimpleSymbol SCROLLABLE;
	static final SimpleSymbol BOOLEAN_TYPE;
	static final SimpleSymbol TITLE;
	/**
	 * The same class name appears twice: this one goes to addComponentWithinRepl in REPL mode, and
	 * WEB_VIEWER_CLASS_NAME goes into the queued spec otherwise.
	 */
	static final FString WEB_VIEWER_TYPE_NAME;
	static final SimpleSymbol WEB_VIEWER1;
	static final SimpleSymbol HOME_URL;
	static final FString WEB_VIEWER_CLASS_NAME;
	static final SimpleSymbol ANDROID_LOG_FORM;
	static final SimpleSymbol ADD_TO_FORM_ENVIRONMENT;
	static final SimpleSymbol LOOKUP_IN_FORM_ENVIRONMENT;
	static final SimpleSymbol IS_BOUND_IN_FORM_ENVIRONMENT;
	static final SimpleSymbol ADD_TO_GLOBAL_VAR_ENVIRONMENT;
	static final SimpleSymbol ADD_TO_EVENTS;
	static final SimpleSymbol ADD_TO_COMPONENTS;
	static final SimpleSymbol ADD_TO_GLOBAL_VARS;
	static final SimpleSymbol ADD_TO_FORM_DO_AFTER_CREATION;
	static final SimpleSymbol PROCESS_EXCEPTION;
	static final SimpleSymbol DISPATCH_EVENT;
	static final SimpleSymbol LOOKUP_HANDLER;
	static final SimpleSymbol OPEN_BRACKET;
	static final SimpleSymbol BLOCK_ID_INDICATOR;
	static final SimpleSymbol RETURN_TAG_ENDER;
	static final SimpleSymbol FAILURE;
	static final SimpleSymbol RESULT_INDICATOR;
	static final SimpleSymbol CLOSE_BRACKET;
	/**
	 * Thread-local locations read by processException; get throws UnboundLocationException when
	 * the variable has no binding on the current thread.
	 */
	static final Location openBracketLocation;
	static final Location blockIdIndicatorLocation;
	static final Location returnTagEnderLocation;
	static final Location failureLocation;
	static final Location resultIndicatorLocation;
	static final Location closeBracketLocation;
	/**
	 * Shared by all instances: run sets it to null and $define sets it to this instance once the
	 * body has finished.
	 */
	public static espanol espanol;
	/**
	 * Thunks shared by every instance and reassigned by each constructor, so they always dispatch
	 * through the frame of the most recently built form.
	 */
	static ModuleMethod nullValueThunk;
	static ModuleMethod formPropertiesThunk;
	static ModuleMethod replWebViewerThunk;
	static ModuleMethod webViewerThunk;

	/**
	 * Returns the symbol whose name is the concatenation of the names of the
	 * given symbols.
	 */
	public static SimpleSymbol symbolAppend(Object[] symbols) throws Throwable {
		// The array becomes a list, and the loop prepends each symbol's name, so names ends up in
		// reverse order.
		Object rest = LList.makeList(symbols, 0);
		LList names = LList.Empty;
		while (rest != LList.Empty) {
			final Pair pair = (Pair) rest;
			rest = pair.getCdr();
			names = Pair.make(misc.symbol$To$String((Symbol) pair.getCar()), names);
		}
		// Reversal restores argument order before string-append, so the symbols a and bc yield the
		// interned symbol abc.
		return misc.string$To$Symbol((CharSequence) Scheme.apply.apply2(strings.string$Mnappend, LList.reverseInPlace(names)));
	}

	/**
	 * Body of the selector-14 thunk; $define binds its result to *the-null-value* in the global
	 * variable environment.
	 */
	static Object nullValue() {
		return null;
	}

	/**
	 * Runs the three screen property sets queued in non-REPL mode; only the Title set's result is
	 * returned.
	 */
	static Object setFormProperties() throws Throwable {
		runtime.setAndCoerceProperty$Ex(FORM_NAME, SCREEN_ORIENTATION, "sensor", TEXT);
		runtime.setAndCoerceProperty$Ex(FORM_NAME, SCROLLABLE, Boolean.FALSE, BOOLEAN_TYPE);
		return runtime.setAndCoerceProperty$Ex(FORM_NAME, TITLE, "Español", TEXT);
	}

	/**
	 * Property thunk handed to addComponentWithinRepl when the viewer is added in REPL mode.
	 */
	static Object setReplHomeUrl() throws Throwable {
		return runtime.setAndCoerceProperty$Ex(WEB_VIEWER1, HOME_URL, "http://wol.jw.org/es/wol/lv/r4/lp-s/0", TEXT);
	}

	/**
	 * Property thunk stored as the fourth element of the queued WebViewer spec; $define calls it
	 * only after every queued component exists.
	 */
	static Object setHomeUrl() throws Throwable {
		return runtime.setAndCoerceProperty$Ex(WEB_VIEWER1, HOME_URL, "http://wol.jw.org/es/wol/lv/r4/lp-s/0", TEXT);
	}

	public Boolean debugForm;
	public Symbol formNameSymbol;
	/**
	 * Binds symbols to components, to the form itself and to handlers under full event names; run
	 * creates it, and lookups and dispatchEvent read it.
	 */
	public Environment formEnvironment;
	public Environment globalVarEnvironment;
	/**
	 * All four lists grow by prepending, so the newest entry comes first; $define walks
	 * eventsToRegister as stored and reverses the other three.
	 */
	public LList eventsToRegister;
	public LList componentsToCreate;
	public LList globalVarsToCreate;
	public LList formDoAfterCreation;
	/**
	 * Assigned by name through SlotSet in $define, so the field name must equal the component
	 * symbol WebViewer1.
	 */
	public WebViewer WebViewer1;

	/**
	 * Kawa procedure wrappers for the form's methods; each selector number given below must match
	 * a case in EspanolFrame's match and apply methods.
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

	public espanol() {
		// Registers this module with Kawa's module registry before any procedures are built.
		ModuleInfo.register(this);
		// The frame keeps a back-reference to this form so its apply cases can reach instance
		// methods.
		final EspanolFrame frame = new EspanolFrame();
		frame.form = this;
		this.androidLogFormMethod = new ModuleMethod(frame, 1, espanol.ANDROID_LOG_FORM, 4097);
		this.addToFormEnvironmentMethod = new ModuleMethod(frame, 2, espanol.ADD_TO_FORM_ENVIRONMENT, 8194);
		this.lookupInFormEnvironmentMethod = new ModuleMethod(frame, 3, espanol.LOOKUP_IN_FORM_ENVIRONMENT, 8193);
		this.isBoundInFormEnvironmentMethod = new ModuleMethod(frame, 5, espanol.IS_BOUND_IN_FORM_ENVIRONMENT, 4097);
		this.addToGlobalVarEnvironmentMethod = new ModuleMethod(frame, 6, espanol.ADD_TO_GLOBAL_VAR_ENVIRONMENT, 8194);
		this.addToEventsMethod = new ModuleMethod(frame, 7, espanol.ADD_TO_EVENTS, 8194);
		this.addToComponentsMethod = new ModuleMethod(frame, 8, espanol.ADD_TO_COMPONENTS, 16388);
		this.addToGlobalVarsMethod = new ModuleMethod(frame, 9, espanol.ADD_TO_GLOBAL_VARS, 8194);
		this.addToFormDoAfterCreationMethod = new ModuleMethod(frame, 10, espanol.ADD_TO_FORM_DO_AFTER_CREATION, 4097);
		this.processExceptionMethod = new ModuleMethod(frame, 11, espanol.PROCESS_EXCEPTION, 4097);
		this.dispatchEventMethod = new ModuleMethod(frame, 12, espanol.DISPATCH_EVENT, 16388);
		this.lookupHandlerMethod = new ModuleMethod(frame, 13, espanol.LOOKUP_HANDLER, 8194);
		final ModuleMethod nullValueThunk = new ModuleMethod(frame, 14, null, 0);
		nullValueThunk.setProperty("source-location", "/tmp/runtime2669234715233703649.scm:546");
		espanol.nullValueThunk = nullValueThunk;
		this.defineMethod = new ModuleMethod(frame, 15, "$define", 0);
		// Selectors 16 to 18 are the property thunks that run queues or passes on.
		espanol.formPropertiesThunk = new ModuleMethod(frame, 16, null, 0);
		espanol.replWebViewerThunk = new ModuleMethod(frame, 17, null, 0);
		espanol.webViewerThunk = new ModuleMethod(frame, 18, null, 0);
	}

	@Override
	public void run() {
		// Saves the caller's consumer so runCleanup can restore it after the body has run with
		// output discarded.
		final CallContext context = CallContext.getInstance();
		final Consumer consumer = context.consumer;
		// Output produced while running the module body is discarded.
		context.consumer = VoidConsumer.instance;
		// A throwable is captured rather than propagated so cleanup always runs; runCleanup
		// receives it along with the saved consumer.
		Throwable error = null;
		try {
			this.run(context);
		} catch (Throwable e) {
			error = e;
		}
		ModuleBody.runCleanup(context, error, consumer);
	}

	public void run(final CallContext context) throws Throwable {
		// In REPL mode, property results are written to this consumer, which run() has swapped for
		// one that discards them.
		final Consumer result = context.consumer;
		((Runnable) require.find("com.google.youngandroid.runtime")).run();
		this.debugForm = Boolean.FALSE;
		this.formEnvironment = Environment.make(misc.symbol$To$String(espanol.FORM_NAME));
		// Builds the name espanol-global-vars for the second environment from the form symbol
		// espanol.
		final FString globalVarsName = strings.stringAppend(new Object[] {
				misc.symbol$To$String(espanol.FORM_NAME),
				"-global-vars" });
		this.globalVarEnvironment = Environment
				.make((globalVarsName == null) ? null : globalVarsName.toString());
		// Cleared here; only $define sets it back, after the body completes.
		espanol.espanol = null;
		this.formNameSymbol = espanol.FORM_NAME;
		this.eventsToRegister = LList.Empty;
		this.componentsToCreate = LList.Empty;
		this.globalVarsToCreate = LList.Empty;
		this.formDoAfterCreation = LList.Empty;
		// Binds repl to false; processException reads this binding to choose between toast output
		// and the error dialog.
		this.addToFormEnvironment(espanol.REPL, Boolean.FALSE);
		((Runnable) require.find("com.google.youngandroid.runtime")).run();
		// In REPL mode the properties are set now and the Title result is written out; otherwise a
		// Promise of the thunk is queued, and $define forces it after globals are created.
		if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
			runtime.setAndCoerceProperty$Ex(espanol.FORM_NAME,
					espanol.SCREEN_ORIENTATION, "sensor",
					espanol.TEXT);
			runtime.setAndCoerceProperty$Ex(espanol.FORM_NAME,
					espanol.SCROLLABLE, Boolean.FALSE,
					espanol.BOOLEAN_TYPE);
			Values.writeValues(
					runtime.setAndCoerceProperty$Ex(espanol.FORM_NAME,
							espanol.TITLE, "Español",
							espanol.TEXT), result);
		} else {
			this.addToFormDoAfterCreation(new Promise(espanol.formPropertiesThunk));
		}
		// Cleared first; in non-REPL mode $define later assigns the new viewer through SlotSet.
		this.WebViewer1 = null;
		// REPL mode adds the viewer immediately with the REPL thunk; otherwise it queues a spec of
		// container, class name, component name and init thunk for $define.
		if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
			Values.writeValues(
					runtime.addComponentWithinRepl(
							espanol.FORM_NAME,
							espanol.WEB_VIEWER_TYPE_NAME,
							espanol.WEB_VIEWER1,
							espanol.replWebViewerThunk), result);
		} else {
			this.addToComponents(espanol.FORM_NAME,
					espanol.WEB_VIEWER_CLASS_NAME,
					espanol.WEB_VIEWER1, espanol.webViewerThunk);
		}
		runtime.initRuntime();
	}

	public void androidLogForm(final Object message) {
		// Logging is disabled.
	}

	/**
	 * Binds a symbol in the form environment, where dispatchEvent and component creation later
	 * look it up.
	 */
	public void addToFormEnvironment(final Symbol name, final Object value) {
		this.androidLogForm(Format.formatToString(0, new Object[] {
				"Adding ~A to env ~A with value ~A", name, this.formEnvironment,
				value }));
		this.formEnvironment.put(name, value);
	}

	/**
	 * Returns defaultValue when the environment has not been created yet or the symbol is unbound,
	 * so a lookup made before run does not throw.
	 */
	public Object lookupInFormEnvironment(final Symbol name, final Object defaultValue) {
		if (this.formEnvironment == null || !this.formEnvironment.isBound(name)) {
			return defaultValue;
		}
		return this.formEnvironment.get(name);
	}

	/**
	 * False is the default, so callers cannot tell an unbound name from one bound to false.
	 */
	public Object lookupInFormEnvironment(final Symbol name) {
		return this.lookupInFormEnvironment(name, Boolean.FALSE);
	}

	/**
	 * Requires run to have created formEnvironment first.
	 */
	public boolean isBoundInFormEnvironment(final Symbol name) {
		return this.formEnvironment.isBound(name);
	}

	/**
	 * Target of $define's global variable loop; each value is a thunk's result.
	 */
	public void addToGlobalVarEnvironment(final Symbol name, final Object value) {
		this.androidLogForm(Format.formatToString(0, new Object[] {
				"Adding ~A to env ~A with value ~A", name,
				this.globalVarEnvironment, value }));
		this.globalVarEnvironment.put(name, value);
	}

	/**
	 * Each entry is the pair (component . event); $define registers them newest first because this
	 * list is never reversed.
	 */
	public void addToEvents(final Object componentName, final Object eventName) {
		this.eventsToRegister = lists.cons(lists.cons(componentName, eventName),
				this.eventsToRegister);
	}

	/**
	 * Stores a four-element spec; $define reads the container with car, the type with cadr, the
	 * name with caddr and the init thunk with cadddr.
	 */
	public void addToComponents(final Object containerName, final Object componentType, final Object componentName, final Object initThunk) {
		this.componentsToCreate = lists.cons(LList.list4(containerName,
				componentType, componentName, initThunk),
				this.componentsToCreate);
	}

	/**
	 * Stores (var thunk); $define calls the thunk and binds its result, not the thunk itself.
	 */
	public void addToGlobalVars(final Object var, final Object valThunk) {
		this.globalVarsToCreate = lists.cons(LList.list2(var, valThunk),
				this.globalVarsToCreate);
	}

	/**
	 * $define forces these oldest first, before any queued component is constructed.
	 */
	public void addToFormDoAfterCreation(final Object thunk) {
		this.formDoAfterCreation = lists.cons(thunk,
				this.formDoAfterCreation);
	}

	public void processException(final Object ex) {
		try {
			// The error is reported before either display path runs.
			ReplApplication.reportError((Throwable) ex);
			// When the repl binding is not false, the error goes to a toast and the output port;
			// otherwise a runtime error dialog is shown.
			if (this.lookupInFormEnvironment(espanol.REPL) != Boolean.FALSE) {
				if (toastAllowed()) {
					// Shows a toast whose text is the result of the exception's getMessage.
					Scheme.applyToArgs
							.apply1(GetNamedPart.getNamedPart.apply2(
									Invoke.invokeStatic.applyN(new Object[] {
											espanol.TOAST_CLASS,
											espanol.MAKE_TEXT,
											this,
											Scheme.applyToArgs
													.apply1(GetNamedPart.getNamedPart
															.apply2(
																	ex,
																	espanol.GET_MESSAGE)),
											5 }), espanol.SHOW));
					// Joins nine parts: the values of six thread-local framing variables, each
					// read with get, surround the literals Problem and 0 and the exception
					// message.
					Object[] array = new Object[9];
					final Object openBracket;
					try {
						openBracket = espanol.openBracketLocation.get();
					} catch (UnboundLocationException unboundLocationException) {
						unboundLocationException.setLine("/tmp/runtime2669234715233703649.scm", 385, 33);
						throw unboundLocationException;
					}
					array[0] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(openBracket, espanol.GET));
					array[1] = "Problem";
					final Object blockIdIndicator;
					try {
						blockIdIndicator = espanol.blockIdIndicatorLocation.get();
					} catch (UnboundLocationException unboundLocationException) {
						unboundLocationException.setLine("/tmp/runtime2669234715233703649.scm", 387, 33);
						throw unboundLocationException;
					}
					array[2] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(blockIdIndicator, espanol.GET));
					array[3] = "0";
					final Object returnTagEnder;
					try {
						returnTagEnder = espanol.returnTagEnderLocation.get();
					} catch (UnboundLocationException unboundLocationException) {
						unboundLocationException.setLine("/tmp/runtime2669234715233703649.scm", 389, 33);
						throw unboundLocationException;
					}
					array[4] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(returnTagEnder, espanol.GET));
					final Object failure;
					try {
						failure = espanol.failureLocation.get();
					} catch (UnboundLocationException unboundLocationException) {
						unboundLocationException.setLine("/tmp/runtime2669234715233703649.scm", 390, 33);
						throw unboundLocationException;
					}
					array[5] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(failure, espanol.GET));
					final Object resultIndicator;
					try {
						resultIndicator = espanol.resultIndicatorLocation.get();
					} catch (UnboundLocationException unboundLocationException) {
						unboundLocationException.setLine("/tmp/runtime2669234715233703649.scm", 391, 33);
						throw unboundLocationException;
					}
					array[6] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(resultIndicator, espanol.GET));
					array[7] = Scheme.applyToArgs
							.apply1(GetNamedPart.getNamedPart
									.apply2(ex,
											espanol.GET_MESSAGE));
					final Object closeBracket;
					try {
						closeBracket = espanol.closeBracketLocation.get();
					} catch (UnboundLocationException unboundLocationException) {
						unboundLocationException.setLine("/tmp/runtime2669234715233703649.scm", 393, 33);
						throw unboundLocationException;
					}
					array[8] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(closeBracket, espanol.GET));
					// Writes the joined string and flushes so it appears immediately.
					ports.display(strings.stringAppend(array));
					ports.forceOutput();
				}
				return;
			}
			// Non-REPL path: the message becomes null when getMessage returns null.
			final Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, espanol.GET_MESSAGE));
			// The dialog title is the error type for a YailRuntimeError and Runtime Error for
			// anything else.
			RuntimeErrorAlert.alert(this, ((message == null) ? null : message.toString()), (ex instanceof YailRuntimeError ? ((YailRuntimeError) ex)
					.getErrorType() : "Runtime Error"), "End Application");
		} catch (Throwable thrown) {
			// Any failure, including one raised while reporting, is rethrown unchecked.
			throw rethrow(thrown);
		}
	}

	@Override
	public boolean dispatchEvent(final Component component, final String componentName, final String eventName, final Object[] args) {
		// The component's name, as a symbol, is the key into the form environment.
		final SimpleSymbol registeredSymbol = misc.string$To$Symbol(componentName);
		// An unbound name unregisters delegation for this component and event, and the event is
		// reported as unhandled.
		if (!this.isBoundInFormEnvironment(registeredSymbol)) {
			EventDispatcher.unregisterEventForDelegation(this, componentName, eventName);
			return false;
		}
		// Identity check: if the name is bound to a different object, the event is ignored but
		// delegation stays registered.
		if (this.lookupInFormEnvironment(registeredSymbol) != component) {
			return false;
		}
		// The handler is bound under the full event name that lookupHandler builds; the event
		// arguments become its argument list.
		final Object lookupHandler = this.lookupHandler(componentName, eventName);
		try {
			Scheme.apply.apply2(lookupHandler, LList
					.makeList(args, 0));
			return true;
		} catch (Throwable exception) {
			this.androidLogForm(exception.getMessage());
			exception.printStackTrace();
			this.processException(exception);
			return false;
		}
	}

	/**
	 * Returns false when no handler is bound, through lookupInFormEnvironment's default.
	 */
	public Object lookupHandler(final Object componentName, final Object eventName) {
		return this.lookupInFormEnvironment(misc
				.string$To$Symbol(EventDispatcher.makeFullEventName(
						((componentName == null) ? null : componentName
								.toString()),
						((eventName == null) ? null : eventName.toString()))));
	}

	/**
	 * Order matters: body, publish the instance, events, globals, after-creation promises,
	 * component construction, init thunks, then Initialize on each component.
	 */
	@Override
	public void $define() {
		try {
			// Makes Scheme the default language before the body calls Scheme procedures.
			Language.setDefaults(Scheme.getInstance());
			try {
				this.run();
			} catch (Exception exception) {
				this.androidLogForm(exception.getMessage());
				this.processException(exception);
			}
			// Published only after the body has run, because run clears it.
			espanol.espanol = this;
			this.addToFormEnvironment(espanol.FORM_NAME, this);
			Pair eventSpecPair;
			// Walks eventsToRegister as stored; a tail that is not a pair raises WrongType.
			for (Object eventSpecList = this.eventsToRegister; eventSpecList != LList.Empty; eventSpecList = eventSpecPair
					.getCdr()) {
				try {
					eventSpecPair = (Pair) eventSpecList;
				} catch (ClassCastException e) {
					throw new WrongType(e, "arg0", -2, eventSpecList);
				}
				final Object eventSpec = eventSpecPair.getCar();
				final Object car = lists.car.apply1(eventSpec);
				final String registeredName = (car == null) ? null : car.toString();
				final Object cdr = lists.cdr.apply1(eventSpec);
				EventDispatcher
						.registerEventForDelegation(this,
								registeredName, (cdr == null) ? null : cdr.toString());
			}
			try {
				// Added last, so after reversal *the-null-value* is bound after all other globals,
				// to the null its thunk returns.
				this.addToGlobalVars(espanol.THE_NULL_VALUE, espanol.nullValueThunk);
				Pair globalVarPair;
				// Reversal restores registration order; each thunk is called once and its result
				// is bound in the global variable environment.
				for (Object globalVarList = lists
						.reverse(this.globalVarsToCreate); globalVarList != LList.Empty; globalVarList = globalVarPair
						.getCdr()) {
					try {
						globalVarPair = (Pair) globalVarList;
					} catch (ClassCastException e2) {
						throw new WrongType(e2, "arg0", -2, globalVarList);
					}
					final Object globalVar = globalVarPair.getCar();
					final Object varName = lists.car.apply1(globalVar);
					final Object valueThunk = lists.cadr.apply1(globalVar);
					final Symbol symbol;
					try {
						symbol = (Symbol) varName;
					} catch (ClassCastException e3) {
						throw new WrongType(e3, "add-to-global-var-environment", 0, varName);
					}
					this.addToGlobalVarEnvironment(symbol, Scheme.applyToArgs
							.apply1(valueThunk));
				}
				Pair afterCreationPair;
				// Forced oldest first, after globals and before any component exists; in non-REPL
				// mode this sets orientation, scrolling and title.
				for (Object afterCreationList = lists
						.reverse(this.formDoAfterCreation); afterCreationList != LList.Empty; afterCreationList = afterCreationPair
						.getCdr()) {
					try {
						afterCreationPair = (Pair) afterCreationList;
					} catch (ClassCastException e4) {
						throw new WrongType(e4, "arg0", -2, afterCreationList);
					}
					misc.force(afterCreationPair.getCar());
				}
				// Reversed once and reused by the three passes below, so each pass sees components
				// in registration order.
				final LList componentSpecs = lists
						.reverse(this.componentsToCreate);
				Pair specPair;
				for (Object specList = componentSpecs; specList != LList.Empty; specList = specPair.getCdr()) {
					try {
						specPair = (Pair) specList;
					} catch (ClassCastException e5) {
						throw new WrongType(e5, "arg0", -2, specList);
					}
					final Object spec = specPair.getCar();
					final Object componentName = lists.caddr.apply1(spec);
					lists.cadddr.apply1(spec);
					final Object componentType = lists.cadr.apply1(spec);
					final Object containerName = lists.car.apply1(spec);
					final Symbol containerSymbol;
					try {
						containerSymbol = (Symbol) containerName;
					} catch (ClassCastException e6) {
						throw new WrongType(e6, "lookup-in-form-environment", 0, containerName);
					}
					// The container is looked up among the bindings made so far, here the form
					// bound above; a container queued later than its child would not yet be found.
					final Object container = this.lookupInFormEnvironment(containerSymbol);
					// Constructs the component from its type with the container as argument,
					// stores it in the field of the same name, and binds it in the form
					// environment.
					final Object component = Invoke.make.apply2(componentType, container);
					SlotSet.set$Mnfield$Ex.apply3(this, componentName, component);
					final Symbol componentSymbol;
					try {
						componentSymbol = (Symbol) componentName;
					} catch (ClassCastException e7) {
						throw new WrongType(e7, "add-to-form-environment", 0, componentName);
					}
					this.addToFormEnvironment(componentSymbol, component);
				}
				Pair initPair;
				// Init thunks run only after every component exists, so a thunk can refer to any
				// of them; a false thunk is skipped.
				for (Object initList = componentSpecs; initList != LList.Empty; initList = initPair
						.getCdr()) {
					try {
						initPair = (Pair) initList;
					} catch (ClassCastException e8) {
						throw new WrongType(e8, "arg0", -2, initList);
					}
					final Object spec = initPair.getCar();
					lists.caddr.apply1(spec);
					final Object initThunk = lists.cadddr.apply1(spec);
					if (initThunk != Boolean.FALSE) {
						Scheme.applyToArgs.apply1(initThunk);
					}
				}
				Pair initializePair;
				// Initialize is called on each component, read back from its field, only after all
				// init thunks have run.
				for (Object initializeList = componentSpecs; initializeList != LList.Empty; initializeList = initializePair.getCdr()) {
					try {
						initializePair = (Pair) initializeList;
					} catch (ClassCastException e9) {
						throw new WrongType(e9, "arg0", -2, initializeList);
					}
					final Object spec = initializePair.getCar();
					final Object componentName = lists.caddr.apply1(spec);
					lists.cadddr.apply1(spec);
					this.callInitialize(SlotGet.field.apply2(this, componentName));
				}
			} catch (YailRuntimeError yailRuntimeError) {
				this.processException(yailRuntimeError);
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	static {
		try {
			// Each symbol is interned through readResolve, so it is the canonical symbol with that
			// name.
			CLOSE_BRACKET = (SimpleSymbol) new SimpleSymbol("*close-bracket*").readResolve();
			RESULT_INDICATOR = (SimpleSymbol) new SimpleSymbol("*result-indicator*").readResolve();
			FAILURE = (SimpleSymbol) new SimpleSymbol("*failure*").readResolve();
			RETURN_TAG_ENDER = (SimpleSymbol) new SimpleSymbol("*return-tag-ender*").readResolve();
			BLOCK_ID_INDICATOR = (SimpleSymbol) new SimpleSymbol("*block-id-indicator*").readResolve();
			OPEN_BRACKET = (SimpleSymbol) new SimpleSymbol("*open-bracket*").readResolve();
			LOOKUP_HANDLER = (SimpleSymbol) new SimpleSymbol("lookup-handler").readResolve();
			DISPATCH_EVENT = (SimpleSymbol) new SimpleSymbol("dispatchEvent").readResolve();
			PROCESS_EXCEPTION = (SimpleSymbol) new SimpleSymbol("process-exception").readResolve();
			ADD_TO_FORM_DO_AFTER_CREATION = (SimpleSymbol) new SimpleSymbol("add-to-form-do-after-creation").readResolve();
			ADD_TO_GLOBAL_VARS = (SimpleSymbol) new SimpleSymbol("add-to-global-vars").readResolve();
			ADD_TO_COMPONENTS = (SimpleSymbol) new SimpleSymbol("add-to-components").readResolve();
			ADD_TO_EVENTS = (SimpleSymbol) new SimpleSymbol("add-to-events").readResolve();
			ADD_TO_GLOBAL_VAR_ENVIRONMENT = (SimpleSymbol) new SimpleSymbol("add-to-global-var-environment").readResolve();
			IS_BOUND_IN_FORM_ENVIRONMENT = (SimpleSymbol) new SimpleSymbol("is-bound-in-form-environment").readResolve();
			LOOKUP_IN_FORM_ENVIRONMENT = (SimpleSymbol) new SimpleSymbol("lookup-in-form-environment").readResolve();
			ADD_TO_FORM_ENVIRONMENT = (SimpleSymbol) new SimpleSymbol("add-to-form-environment").readResolve();
			ANDROID_LOG_FORM = (SimpleSymbol) new SimpleSymbol("android-log-form").readResolve();
			WEB_VIEWER_CLASS_NAME = new FString("com.google.appinventor.components.runtime.WebViewer");
			HOME_URL = (SimpleSymbol) new SimpleSymbol("HomeUrl").readResolve();
			WEB_VIEWER1 = (SimpleSymbol) new SimpleSymbol("WebViewer1").readResolve();
			WEB_VIEWER_TYPE_NAME = new FString("com.google.appinventor.components.runtime.WebViewer");
			TITLE = (SimpleSymbol) new SimpleSymbol("Title").readResolve();
			BOOLEAN_TYPE = (SimpleSymbol) new SimpleSymbol("boolean").readResolve();
			SCROLLABLE = (SimpleSymbol) new SimpleSymbol("Scrollable").readResolve();
			TEXT = (SimpleSymbol) new SimpleSymbol("text").readResolve();
			SCREEN_ORIENTATION = (SimpleSymbol) new SimpleSymbol("ScreenOrientation").readResolve();
			THE_NULL_VALUE = (SimpleSymbol) new SimpleSymbol("*the-null-value*").readResolve();
			GET = (SimpleSymbol) new SimpleSymbol("get").readResolve();
			SHOW = (SimpleSymbol) new SimpleSymbol("show").readResolve();
			GET_MESSAGE = (SimpleSymbol) new SimpleSymbol("getMessage").readResolve();
			MAKE_TEXT = (SimpleSymbol) new SimpleSymbol("makeText").readResolve();
			TOAST_CLASS = Toast.class;
			REPL = (SimpleSymbol) new SimpleSymbol("repl").readResolve();
			FORM_NAME = (SimpleSymbol) new SimpleSymbol("espanol").readResolve();
			// Thread-local locations for the framing variables read in processException, created
			// with a null property.
			openBracketLocation = ThreadLocation.getInstance(OPEN_BRACKET, null);
			blockIdIndicatorLocation = ThreadLocation.getInstance(BLOCK_ID_INDICATOR, null);
			returnTagEnderLocation = ThreadLocation.getInstance(RETURN_TAG_ENDER, null);
			failureLocation = ThreadLocation.getInstance(FAILURE, null);
			resultIndicatorLocation = ThreadLocation.getInstance(RESULT_INDICATOR, null);
			closeBracketLocation = ThreadLocation.getInstance(CLOSE_BRACKET, null);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Throws the given throwable unchecked, without wrapping it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// Declared to return a value so callers can write throw rethrow(...) and the compiler sees
		// that the path ends.
		throw (T) thrown;
	}

}
