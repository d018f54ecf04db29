/*
 * Builds one App Inventor screen on top of the Kawa Scheme runtime: a form titled English that
 * holds a single web viewer. run(CallContext) loads the runtime module and creates the form and
 * global-variable environments. If the runtime reports a live REPL session, it applies the
 * settings at once; otherwise it queues them as thunks and component descriptors. $define then
 * runs that body, binds the form under its own name, registers events, creates global variables,
 * forces deferred setup, and creates, configures and initializes components in three separate
 * passes. dispatchEvent finds handlers by their full event name in the form environment, and
 * processException reports failures either to the REPL or in an alert dialog.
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
 * Extends Form and implements Runnable, so the same object is both the Android screen and the
 * runnable module body: run() performs the body and $define drives the construction that follows
 * it.
 */
public class ingles extends Form implements Runnable {
  /**
   * Static handle to the live screen; run clears it and only $define sets it again, after the body
   * has finished, so code reading it while the body runs sees null.
   */
  public static ingles ingles;
  /**
   * Zero-argument thunks reached through InglesFrame; the constructor assigns them, so they stay
   * null until an ingles is constructed, and each new instance replaces them with methods bound to
   * its own frame.
   */
  static ModuleMethod nullValueThunk = null;
  static ModuleMethod formSetupThunk = null;
  static ModuleMethod replWebViewerThunk = null;
  static ModuleMethod webViewerThunk = null;
  /**
   * Symbols naming runtime variables, form methods, component properties and type tags; all of
   * them are interned in the static block below.
   */
  static final SimpleSymbol SYM_CLOSE_BRACKET;

  static final SimpleSymbol SYM_RESULT_INDICATOR;

  static final SimpleSymbol SYM_FAILURE;

  static final SimpleSymbol SYM_RETURN_TAG_ENDER;

  static final SimpleSymbol SYM_BLOCK_ID_INDICATOR;

  static final SimpleSymbol SYM_OPEN_BRACKET;

  static final SimpleSymbol SYM_LOOKUP_HANDLER;

  static final SimpleSymbol SYM_DISPATCH_EVENT;

  static final SimpleSymbol SYM_PROCESS_EXCEPTION;

  static final SimpleSymbol SYM_ADD_TO_FORM_DO_AFTER_CREATION;

  static final SimpleSymbol SYM_ADD_TO_GLOBAL_VARS;

  static final SimpleSymbol SYM_ADD_TO_COMPONENTS;

  static final SimpleSymbol SYM_ADD_TO_EVENTS;

  static final SimpleSymbol SYM_ADD_TO_GLOBAL_VAR_ENVIRONMENT;

  static final SimpleSymbol SYM_IS_BOUND_IN_FORM_ENVIRONMENT;

  static final SimpleSymbol SYM_LOOKUP_IN_FORM_ENVIRONMENT;

  static final SimpleSymbol SYM_ADD_TO_FORM_ENVIRONMENT;

  static final SimpleSymbol SYM_ANDROID_LOG_FORM;

  /**
   * Class name handed to component creation: this copy goes into the queued component descriptor,
   * the REPL copy to addComponentWithinRepl.
   */
  static final FString WEB_VIEWER_TYPE;

  static final SimpleSymbol SYM_HOME_URL;

  static final SimpleSymbol SYM_WEB_VIEWER1;

  static final FString WEB_VIEWER_TYPE_FOR_REPL;

  static final SimpleSymbol SYM_TITLE;

  static final SimpleSymbol SYM_BOOLEAN;

  static final SimpleSymbol SYM_SCROLLABLE;

  static final SimpleSymbol SYM_TEXT;

  static final SimpleSymbol SYM_SCREEN_ORIENTATION;

  static final SimpleSymbol SYM_THE_NULL_VALUE;

  static final SimpleSymbol SYM_GET;

  static final SimpleSymbol SYM_SHOW;

  static final SimpleSymbol SYM_GET_MESSAGE;

  static final SimpleSymbol SYM_MAKE_TEXT;

  /**
   * Target class for the static makeText call in processException.
   */
  static final Class TOAST_CLASS;

  static final SimpleSymbol SYM_REPL;

  /**
   * The form's own name; it names both environments, serves as the container of WebViewer1 and is
   * bound to the form itself in $define.
   */
  static final SimpleSymbol SYM_FORM_NAME;

  static {
    // readResolve returns the interned instance of each symbol, so lookups by these constants hit
    // the same environment entries as symbols the runtime makes from the same names.
    try {
      SYM_CLOSE_BRACKET = (SimpleSymbol)(new SimpleSymbol("*close-bracket*")).readResolve();
      SYM_RESULT_INDICATOR = (SimpleSymbol)(new SimpleSymbol("*result-indicator*")).readResolve();
      SYM_FAILURE = (SimpleSymbol)(new SimpleSymbol("*failure*")).readResolve();
      SYM_RETURN_TAG_ENDER = (SimpleSymbol)(new SimpleSymbol("*return-tag-ender*")).readResolve();
      SYM_BLOCK_ID_INDICATOR = (SimpleSymbol)(new SimpleSymbol("*block-id-indicator*")).readResolve();
      SYM_OPEN_BRACKET = (SimpleSymbol)(new SimpleSymbol("*open-bracket*")).readResolve();
      SYM_LOOKUP_HANDLER = (SimpleSymbol)(new SimpleSymbol("lookup-handler")).readResolve();
      SYM_DISPATCH_EVENT = (SimpleSymbol)(new SimpleSymbol("dispatchEvent")).readResolve();
      SYM_PROCESS_EXCEPTION = (SimpleSymbol)(new SimpleSymbol("process-exception")).readResolve();
      SYM_ADD_TO_FORM_DO_AFTER_CREATION = (SimpleSymbol)(new SimpleSymbol("add-to-form-do-after-creation")).readResolve();
      SYM_ADD_TO_GLOBAL_VARS = (SimpleSymbol)(new SimpleSymbol("add-to-global-vars")).readResolve();
      SYM_ADD_TO_COMPONENTS = (SimpleSymbol)(new SimpleSymbol("add-to-components")).readResolve();
      SYM_ADD_TO_EVENTS = (SimpleSymbol)(new SimpleSymbol("add-to-events")).readResolve();
      SYM_ADD_TO_GLOBAL_VAR_ENVIRONMENT = (SimpleSymbol)(new SimpleSymbol("add-to-global-var-environment")).readResolve();
      SYM_IS_BOUND_IN_FORM_ENVIRONMENT = (SimpleSymbol)(new SimpleSymbol("is-bound-in-form-environment")).readResolve();
      SYM_LOOKUP_IN_FORM_ENVIRONMENT = (SimpleSymbol)(new SimpleSymbol("lookup-in-form-environment")).readResolve();
      SYM_ADD_TO_FORM_ENVIRONMENT = (SimpleSymbol)(new SimpleSymbol("add-to-form-environment")).readResolve();
      SYM_ANDROID_LOG_FORM = (SimpleSymbol)(new SimpleSymbol("android-log-form")).readResolve();
      WEB_VIEWER_TYPE = new FString("com.google.appinventor.components.runtime.WebViewer");
      SYM_HOME_URL = (SimpleSymbol)(new SimpleSymbol("HomeUrl")).readResolve();
      SYM_WEB_VIEWER1 = (SimpleSymbol)(new SimpleSymbol("WebViewer1")).readResolve();
      WEB_VIEWER_TYPE_FOR_REPL = new FString("com.google.appinventor.components.runtime.WebViewer");
      SYM_TITLE = (SimpleSymbol)(new SimpleSymbol("Title")).readResolve();
      SYM_BOOLEAN = (SimpleSymbol)(new SimpleSymbol("boolean")).readResolve();
      SYM_SCROLLABLE = (SimpleSymbol)(new SimpleSymbol("Scrollable")).readResolve();
      SYM_TEXT = (SimpleSymbol)(new SimpleSymbol("text")).readResolve();
      SYM_SCREEN_ORIENTATION = (SimpleSymbol)(new SimpleSymbol("ScreenOrientation")).readResolve();
      SYM_THE_NULL_VALUE = (SimpleSymbol)(new SimpleSymbol("*the-null-value*")).readResolve();
      SYM_GET = (SimpleSymbol)(new SimpleSymbol("get")).readResolve();
      SYM_SHOW = (SimpleSymbol)(new SimpleSymbol("show")).readResolve();
      SYM_GET_MESSAGE = (SimpleSymbol)(new SimpleSymbol("getMessage")).readResolve();
      SYM_MAKE_TEXT = (SimpleSymbol)(new SimpleSymbol("makeText")).readResolve();
      TOAST_CLASS = Toast.class;
      SYM_REPL = (SimpleSymbol)(new SimpleSymbol("repl")).readResolve();
      SYM_FORM_NAME = (SimpleSymbol)(new SimpleSymbol("ingles")).readResolve();
      // Dynamic locations for the markers processException uses to frame REPL error messages;
      // nothing is stored in them here, and reading one that is still unbound throws
      // UnboundLocationException.
      openBracketLoc = ThreadLocation.getInstance(SYM_OPEN_BRACKET, null);
      blockIdIndicatorLoc = ThreadLocation.getInstance(SYM_BLOCK_ID_INDICATOR, null);
      returnTagEnderLoc = ThreadLocation.getInstance(SYM_RETURN_TAG_ENDER, null);
      failureLoc = ThreadLocation.getInstance(SYM_FAILURE, null);
      resultIndicatorLoc = ThreadLocation.getInstance(SYM_RESULT_INDICATOR, null);
      closeBracketLoc = ThreadLocation.getInstance(SYM_CLOSE_BRACKET, null);
    } catch (Throwable thrown) {
      // Any failure is rethrown unchanged through rethrow, which lets even a checked throwable
      // leave the static initializer.
      throw rethrow(thrown);
    }
  }

  static final Location openBracketLoc;

  static final Location blockIdIndicatorLoc;

  static final Location returnTagEnderLoc;

  static final Location failureLoc;

  static final Location resultIndicatorLoc;

  static final Location closeBracketLoc;

  public Boolean debugForm;

  /**
   * Set by reflection in $define through the field named like the component symbol; run clears it
   * first, and the native-initialization pass reads it back by the same name.
   */
  public WebViewer WebViewer1;

  /**
   * Each entry is a four-element list (container symbol, class name, component symbol, init thunk
   * or FALSE), newest first.
   */
  public LList componentsToCreate;

  /**
   * Pairs of component name and event name, newest first.
   */
  public LList eventsToRegister;

  /**
   * Values to force after creation, newest first; $define reverses the list so they run in
   * registration order.
   */
  public LList formDoAfterCreation;

  /**
   * Maps names to components, to the form itself, to event handlers and to flags such as repl; run
   * creates it afresh each time.
   */
  public Environment formEnvironment;

  public Symbol formNameSymbol;

  /**
   * Holds global variable values; $define fills it by calling each registered value thunk once.
   */
  public Environment globalVarEnvironment;

  /**
   * Two-element lists (symbol, value thunk), newest first.
   */
  public LList globalVarsToCreate;

  /**
   * Scheme-callable wrappers of the public methods below; each carries the selector number that
   * InglesFrame switches on.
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
   * Module body: resets all per-form state, then sets up the form and WebViewer1, either directly
   * or for later creation, and ends with initRuntime. In the direct REPL path the setter results
   * are written to the context's consumer.
   */
  public final void run(CallContext context) throws Throwable {
    Consumer result = context.consumer;
    // The runtime module's body runs before any runtime variable is read; a module that is not a
    // Runnable becomes a WrongType error.
    Object runtimeModule = require.find("com.google.youngandroid.runtime");
    Runnable runnable;
    try {
      runnable = (Runnable) runtimeModule;
    } catch (ClassCastException e) {
      throw new WrongType(e, "java.lang.Runnable.run()", 1, runtimeModule);
    }
    runnable.run();
    this.debugForm = Boolean.FALSE;
    // Example: the form environment is named ingles and the global one ingles-global-vars, both
    // derived from SYM_FORM_NAME.
    this.formEnvironment = Environment.make(misc.symbol$To$String(SYM_FORM_NAME));
    FString globalVarsName = strings.stringAppend(misc.symbol$To$String(SYM_FORM_NAME), "-global-vars");
    this.globalVarEnvironment = Environment.make(globalVarsName == null ? null : globalVarsName.toString());
    // Cleared so the static handle is null while the body runs; $define publishes the form again
    // afterwards.
    ingles = null;
    this.formNameSymbol = SYM_FORM_NAME;
    // All four queues start empty on every run, so running again does not replay earlier
    // registrations.
    this.eventsToRegister = LList.Empty;
    this.componentsToCreate = LList.Empty;
    this.globalVarsToCreate = LList.Empty;
    this.formDoAfterCreation = LList.Empty;
    // Binds repl to FALSE; processException reads this binding to choose between reporting to the
    // REPL and showing the alert dialog.
    this.addToFormEnvironment(SYM_REPL, Boolean.FALSE);
    Object runtimeModuleAgain = require.find("com.google.youngandroid.runtime");
    Runnable runnableAgain;
    try {
      runnableAgain = (Runnable) runtimeModuleAgain;
    } catch (ClassCastException e) {
      throw new WrongType(e, "java.lang.Runnable.run()", 1, runtimeModuleAgain);
    }
    runnableAgain.run();
    // Any value other than FALSE counts as a REPL session, and the three settings are applied at
    // once. Otherwise they are wrapped in a Promise over formSetupThunk and forced later in
    // $define.
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.setAndCoerceProperty$Ex(SYM_FORM_NAME, SYM_SCREEN_ORIENTATION, "sensor", SYM_TEXT);
      runtime.setAndCoerceProperty$Ex(SYM_FORM_NAME, SYM_SCROLLABLE, Boolean.FALSE, SYM_BOOLEAN);
      Values.writeValues(runtime.setAndCoerceProperty$Ex(SYM_FORM_NAME, SYM_TITLE, "English", SYM_TEXT), result);
    } else {
      this.addToFormDoAfterCreation(new Promise(formSetupThunk));
    }
    // The field starts out null; in the non-REPL path $define fills it by reflection.
    this.WebViewer1 = null;
    // In a REPL session the runtime adds the component using replWebViewerThunk; otherwise a
    // descriptor with webViewerThunk is queued for $define.
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(SYM_FORM_NAME, WEB_VIEWER_TYPE_FOR_REPL, SYM_WEB_VIEWER1, replWebViewerThunk), result);
    } else {
      this.addToComponents(SYM_FORM_NAME, WEB_VIEWER_TYPE, SYM_WEB_VIEWER1, webViewerThunk);
    }
    runtime.initRuntime();
  }

  /**
   * Body of formSetupThunk (selector 16), holding the deferred form settings; it returns the
   * result of the last setter, the one for Title.
   */
  static Object initFormProperties() throws Throwable {
    runtime.setAndCoerceProperty$Ex(SYM_FORM_NAME, SYM_SCREEN_ORIENTATION, "sensor", SYM_TEXT);
    runtime.setAndCoerceProperty$Ex(SYM_FORM_NAME, SYM_SCROLLABLE, Boolean.FALSE, SYM_BOOLEAN);
    return runtime.setAndCoerceProperty$Ex(SYM_FORM_NAME, SYM_TITLE, "English", SYM_TEXT);
  }

  /**
   * Body of replWebViewerThunk (selector 17); it addresses WebViewer1 by symbol, so the component
   * must already be bound under that name.
   */
  static Object initReplWebViewer() throws Throwable {
    return runtime.setAndCoerceProperty$Ex(SYM_WEB_VIEWER1, SYM_HOME_URL, "http://wol.jw.org/en/wol/lv/r1/lp-e/0", SYM_TEXT);
  }

  /**
   * Body of webViewerThunk (selector 18), which the second component pass of $define calls after
   * WebViewer1 has been created and bound.
   */
  static Object initWebViewer() throws Throwable {
    return runtime.setAndCoerceProperty$Ex(SYM_WEB_VIEWER1, SYM_HOME_URL, "http://wol.jw.org/en/wol/lv/r1/lp-e/0", SYM_TEXT);
  }

  public void androidLogForm(Object message) {
  }

  /**
   * The log message is formatted before the put and handed to androidLogForm; a later put under
   * the same symbol replaces the earlier value.
   */
  public void addToFormEnvironment(Symbol symbol, Object value) {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", symbol, this.formEnvironment, value));
    this.formEnvironment.put(symbol, value);
  }

  public Object lookupInFormEnvironment(Symbol symbol, Object defaultValue) {
    // Falls back to the given default when there is no environment or the name is unbound
    boolean bound = this.formEnvironment != null && this.formEnvironment.isBound(symbol);
    return bound ? this.formEnvironment.get(symbol) : defaultValue;
  }

  /**
   * Unlike lookupInFormEnvironment, this does not guard against a missing environment, so it
   * expects run to have created formEnvironment first.
   */
  public boolean isBoundInFormEnvironment(Symbol symbol) {
    return this.formEnvironment.isBound(symbol);
  }

  public void addToGlobalVarEnvironment(Symbol symbol, Object value) {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", symbol, this.globalVarEnvironment, value));
    this.globalVarEnvironment.put(symbol, value);
  }

  /**
   * Prepends a (component . event) pair; $define reads the name with car and the event with cdr,
   * walking the list newest first.
   */
  public void addToEvents(Object componentName, Object eventName) {
    this.eventsToRegister = lists.cons(lists.cons(componentName, eventName), this.eventsToRegister);
  }

  /**
   * Prepends a descriptor in the order container, type, name, init thunk, which $define reads back
   * with car, cadr, caddr and cadddr.
   */
  public void addToComponents(Object containerName, Object componentType, Object componentName, Object initThunk) {
    this.componentsToCreate = lists.cons(LList.list4(containerName, componentType, componentName, initThunk), this.componentsToCreate);
  }

  /**
   * Prepends (symbol thunk); $define calls the thunk once to produce the variable's initial value.
   */
  public void addToGlobalVars(Object var, Object valThunk) {
    this.globalVarsToCreate = lists.cons(LList.list2(var, valThunk), this.globalVarsToCreate);
  }

  /**
   * Accepts any value; $define forces each one, which runs a Promise's thunk.
   */
  public void addToFormDoAfterCreation(Object thunk) {
    this.formDoAfterCreation = lists.cons(thunk, this.formDoAfterCreation);
  }

  /**
   * The argument must be a Throwable; anything else becomes a WrongType error before anything is
   * reported. The error always goes to ReplApplication.reportError first. The repl binding then
   * picks one of two paths: the REPL path, which acts only when toastAllowed() is true, or, when
   * repl is FALSE, an alert that offers to end the application.
   */
  public void processException(Object ex) {
    try {
      Throwable throwable;
      try {
        throwable = (Throwable) ex;
      } catch (ClassCastException e) {
        throw new WrongType(e, "com.google.appinventor.components.runtime.ReplApplication.reportError(java.lang.Throwable)", 1, ex);
      }
      ReplApplication.reportError(throwable);
      Object repl = lookupInFormEnvironment(SYM_REPL);
      if (repl != Boolean.FALSE) {
        if (toastAllowed()) {
          // Shows a toast built by the static Toast.makeText(this, message, 5), then calls show()
          // on it.
          Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(Invoke.invokeStatic.applyN(new Object[]{
              TOAST_CLASS, SYM_MAKE_TEXT, this,
              Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, SYM_GET_MESSAGE)),
              5}), SYM_SHOW));
          // Report the failure to the blocks editor in its bracketed message format
          Object[] parts = new Object[9];
          // The message is joined without separators from: open bracket, Problem, block-id
          // indicator, 0, return-tag ender, failure marker, result indicator, the exception
          // message and close bracket, each marker taken by calling get on its location's value.
          Object openBracket;
          // An unbound marker gets a fixed source position attached and is rethrown, which
          // abandons the report.
          try {
            openBracket = openBracketLoc.get();
          } catch (UnboundLocationException unbound) {
            unbound.setLine("/tmp/runtime2669234715233703649.scm", 385, 33);
            throw unbound;
          }
          parts[0] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(openBracket, SYM_GET));
          parts[1] = "Problem";
          Object blockIdIndicator;
          try {
            blockIdIndicator = blockIdIndicatorLoc.get();
          } catch (UnboundLocationException unbound) {
            unbound.setLine("/tmp/runtime2669234715233703649.scm", 387, 33);
            throw unbound;
          }
          parts[2] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(blockIdIndicator, SYM_GET));
          parts[3] = "0";
          Object returnTagEnder;
          try {
            returnTagEnder = returnTagEnderLoc.get();
          } catch (UnboundLocationException unbound) {
            unbound.setLine("/tmp/runtime2669234715233703649.scm", 389, 33);
            throw unbound;
          }
          parts[4] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(returnTagEnder, SYM_GET));
          Object failure;
          try {
            failure = failureLoc.get();
          } catch (UnboundLocationException unbound) {
            unbound.setLine("/tmp/runtime2669234715233703649.scm", 390, 33);
            throw unbound;
          }
          parts[5] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(failure, SYM_GET));
          Object resultIndicator;
          try {
            resultIndicator = resultIndicatorLoc.get();
          } catch (UnboundLocationException unbound) {
            unbound.setLine("/tmp/runtime2669234715233703649.scm", 391, 33);
            throw unbound;
          }
          parts[6] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(resultIndicator, SYM_GET));
          parts[7] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, SYM_GET_MESSAGE));
          Object closeBracket;
          try {
            closeBracket = closeBracketLoc.get();
          } catch (UnboundLocationException unbound) {
            unbound.setLine("/tmp/runtime2669234715233703649.scm", 393, 33);
            throw unbound;
          }
          parts[8] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(closeBracket, SYM_GET));
          ports.display(strings.stringAppend(parts));
          // Flushes so the framed message leaves the current output port at once instead of
          // waiting in its buffer.
          ports.forceOutput();
        }
      } else {
        // Non-REPL path: the dialog title comes from YailRuntimeError.getErrorType when the error
        // is one, otherwise it is Runtime Error; a null message is passed on as null.
        Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, SYM_GET_MESSAGE));
        RuntimeErrorAlert.alert(this, message == null ? null : message.toString(),
            ex instanceof YailRuntimeError ? ((YailRuntimeError) ex).getErrorType() : "Runtime Error",
            "End Application");
      }
    } catch (Throwable thrown) {
      // Anything thrown while reporting, including WrongType, escapes unchanged through rethrow.
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean dispatchEvent(Component component, String registeredComponentName, String registeredEventName, Object[] args) {
    SimpleSymbol registeredComponentSymbol = misc.string$To$Symbol(registeredComponentName);
    if (isBoundInFormEnvironment(registeredComponentSymbol)) {
      Object registeredComponent = lookupInFormEnvironment(registeredComponentSymbol);
      // Reference comparison, so events from a component that has been replaced under the same
      // name are ignored.
      if (registeredComponent == component) {
        Object handler = lookupHandler(registeredComponentName, registeredEventName);
        // Any error raised by the handler is logged and reported.
        try {
          // The args array becomes a Scheme list, so the handler receives each event argument as a
          // separate parameter.
          Scheme.apply.apply2(handler, LList.makeList(args, 0));
          return true;
        } catch (Throwable err) {
          androidLogForm(err.getMessage());
          err.printStackTrace();
          // The handler's error is reported through processException, and the event counts as not
          // handled.
          processException(err);
          return false;
        }
      } else {
        return false;
      }
    } else {
      EventDispatcher.unregisterEventForDelegation(this, registeredComponentName, registeredEventName);
      return false;
    }
  }

  /**
   * Handlers are bound in the form environment under the full event name that
   * EventDispatcher.makeFullEventName builds from the two names; an unbound name yields FALSE from
   * the one-argument lookup.
   */
  public Object lookupHandler(Object componentName, Object eventName) {
    return lookupInFormEnvironment(misc.string$To$Symbol(EventDispatcher.makeFullEventName((componentName == null)?null:componentName.toString(), (eventName != null)?eventName.toString():null)));
  }

  @Override
  public void $define() {
    try {
      // Makes Scheme the current language before the body and the Scheme helpers below run.
      Language.setDefaults(Scheme.getInstance());
      try {
        // A failing body is reported but does not stop $define, which then goes on with whatever
        // was queued before the failure.
        this.run();
      } catch (Exception err) {
        androidLogForm(err.getMessage());
        processException(err);
      }
      // Published only after the body has run, because run resets it to null.
      ingles = this;
      this.addToFormEnvironment(SYM_FORM_NAME, this);
      // Registers every queued (component . event) pair for delegation to this form, walking the
      // list newest first.
      for (Object pairs = this.eventsToRegister; pairs != LList.Empty; ) {
        Pair pair;
        try {
          pair = (Pair) pairs;
        } catch (ClassCastException e) {
          throw new WrongType(e, "arg0", -2, pairs);
        }
        Object registerEventArgs = pair.getCar();
        Object componentNameObject = lists.car.apply1(registerEventArgs);
        String componentName = componentNameObject == null ? null : componentNameObject.toString();
        Object eventNameObject = lists.cdr.apply1(registerEventArgs);
        String eventName = eventNameObject == null ? null : eventNameObject.toString();
        EventDispatcher.registerEventForDelegation(this, componentName, eventName);
        pairs = pair.getCdr();
      }
      try {
        // Queued last, so after the reverse below the-null-value is created after every global the
        // body registered; its thunk (selector 14) returns null.
        this.addToGlobalVars(SYM_THE_NULL_VALUE, nullValueThunk);
        // Reversing restores registration order; each value thunk is called once and its result is
        // stored under its symbol.
        for (Object pairs = lists.reverse(this.globalVarsToCreate); pairs != LList.Empty; ) {
          Pair pair;
          try {
            pair = (Pair) pairs;
          } catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, pairs);
          }
          Object registerGlobalVar = pair.getCar();
          Object globalVarCreated = lists.car.apply1(registerGlobalVar);
          Object valueThunk = lists.cadr.apply1(registerGlobalVar);
          Symbol globalVarSymbol;
          try {
            globalVarSymbol = (Symbol) globalVarCreated;
          } catch (ClassCastException e) {
            throw new WrongType(e, "add-to-global-var-environment", 0, globalVarCreated);
          }
          this.addToGlobalVarEnvironment(globalVarSymbol, Scheme.applyToArgs.apply1(valueThunk));
          pairs = pair.getCdr();
        }
        // Forces deferred setup in registration order; in the non-REPL case this is where
        // initFormProperties runs.
        for (Object pairs = lists.reverse(this.formDoAfterCreation); pairs != LList.Empty; ) {
          Pair pair;
          try {
            pair = (Pair) pairs;
          } catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, pairs);
          }
          misc.force(pair.getCar());
          pairs = pair.getCdr();
        }
        // Reversed once and shared by all three passes, so each pass handles components in
        // registration order.
        LList componentDescriptors = lists.reverse(this.componentsToCreate);
        // Create each component inside its container and bind it to its field and name
        for (Object pairs = componentDescriptors; pairs != LList.Empty; ) {
          Pair pair;
          try {
            pair = (Pair) pairs;
          } catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, pairs);
          }
          Object registerComponentToCreate = pair.getCar();
          Object componentName = lists.caddr.apply1(registerComponentToCreate);
          lists.cadddr.apply1(registerComponentToCreate);
          Object componentType = lists.cadr.apply1(registerComponentToCreate);
          Object containerName = lists.car.apply1(registerComponentToCreate);
          Symbol containerSymbol;
          try {
            containerSymbol = (Symbol) containerName;
          } catch (ClassCastException e) {
            throw new WrongType(e, "lookup-in-form-environment", 0, containerName);
          }
          // Example: WebViewer1's descriptor names ingles as its container, which resolves to the
          // form bound above, and the WebViewer class is then instantiated with the form as its
          // parent argument.
          Object parentContainer = this.lookupInFormEnvironment(containerSymbol);
          Object createComponent = Invoke.make.apply2(componentType, parentContainer);
          // Stores the new component in the field with the component's name and binds it in the
          // form environment, so later thunks can find it by symbol.
          SlotSet.set$Mnfield$Ex.apply3(this, componentName, createComponent);
          Symbol componentSymbol;
          try {
            componentSymbol = (Symbol) componentName;
          } catch (ClassCastException e) {
            throw new WrongType(e, "add-to-form-environment", 0, componentName);
          }
          this.addToFormEnvironment(componentSymbol, createComponent);
          pairs = pair.getCdr();
        }
        // Run the property initializers of the components
        for (Object pairs = componentDescriptors; pairs != LList.Empty; ) {
          Pair pair;
          try {
            pair = (Pair) pairs;
          } catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, pairs);
          }
          Object registerComponentToInitialize = pair.getCar();
          lists.caddr.apply1(registerComponentToInitialize);
          Object initThunk = lists.cadddr.apply1(registerComponentToInitialize);
          // A FALSE init thunk means the component has no properties to set.
          if (initThunk != Boolean.FALSE) {
            Scheme.applyToArgs.apply1(initThunk);
          }
          pairs = pair.getCdr();
        }
        // Native initialization of the components
        for (Object pairs = componentDescriptors; pairs != LList.Empty; ) {
          Pair pair;
          try {
            pair = (Pair) pairs;
          } catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, pairs);
          }
          Object registerComponentToInitialize = pair.getCar();
          Object componentNameVariable = lists.caddr.apply1(registerComponentToInitialize);
          lists.cadddr.apply1(registerComponentToInitialize);
          // Runs only after every property thunk has finished, so each component is initialized
          // with its final properties; the component is read back from the field set in the first
          // pass.
          callInitialize(SlotGet.field.apply2(this, componentNameVariable));
          pairs = pair.getCdr();
        }
      } catch (YailRuntimeError err) {
        processException(err);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Joins the names of the given symbols into one interned symbol; for example, symbols a and bc
   * give abc. Names are collected in reverse and reversed in place before string-append, and an
   * element that is not a Symbol raises WrongType.
   */
  public static SimpleSymbol symbolAppend(Object[] args) throws Throwable {
    LList names = LList.Empty;
    Object rest = LList.makeList(args, 0);
    while (rest != LList.Empty) {
      Pair pair;
      try {
        pair = (Pair) rest;
      } catch (ClassCastException e) {
        throw new WrongType(e, "arg0", -2, rest);
      }
      rest = pair.getCdr();
      Object element = pair.getCar();
      Symbol symbol;
      try {
        symbol = (Symbol) element;
      } catch (ClassCastException e) {
        throw new WrongType(e, "symbol->string", 1, element);
      }
      names = Pair.make(misc.symbol$To$String(symbol), names);
    }
    Object appended = Scheme.apply.apply2(strings.string$Mnappend, LList.reverseInPlace(names));
    CharSequence sequence;
    try {
      sequence = (CharSequence) appended;
    } catch (ClassCastException e) {
      throw new WrongType(e, "string->symbol", 1, appended);
    }
    return misc.string$To$Symbol(sequence);
  }

  /**
   * Initial value of the-null-value global, returned through nullValueThunk.
   */
  static Object initNullValue() {
    return null;
  }

  /**
   * Registers the module, then wraps each public method in a ModuleMethod bound to one shared
   * InglesFrame whose form field points back here. The selector numbers must match the cases in
   * InglesFrame, or a call reaches the wrong method or falls through to ModuleBody's defaults.
   */
  public ingles() {
    ModuleInfo.register(this);
    InglesFrame frame = new InglesFrame();
    frame.form = this;
    this.androidLogFormMethod = new ModuleMethod(frame, 1, SYM_ANDROID_LOG_FORM, 4097);
    this.addToFormEnvironmentMethod = new ModuleMethod(frame, 2, SYM_ADD_TO_FORM_ENVIRONMENT, 8194);
    this.lookupInFormEnvironmentMethod = new ModuleMethod(frame, 3, SYM_LOOKUP_IN_FORM_ENVIRONMENT, 8193);
    this.isBoundInFormEnvironmentMethod = new ModuleMethod(frame, 5, SYM_IS_BOUND_IN_FORM_ENVIRONMENT, 4097);
    this.addToGlobalVarEnvironmentMethod = new ModuleMethod(frame, 6, SYM_ADD_TO_GLOBAL_VAR_ENVIRONMENT, 8194);
    this.addToEventsMethod = new ModuleMethod(frame, 7, SYM_ADD_TO_EVENTS, 8194);
    this.addToComponentsMethod = new ModuleMethod(frame, 8, SYM_ADD_TO_COMPONENTS, 16388);
    this.addToGlobalVarsMethod = new ModuleMethod(frame, 9, SYM_ADD_TO_GLOBAL_VARS, 8194);
    this.addToFormDoAfterCreationMethod = new ModuleMethod(frame, 10, SYM_ADD_TO_FORM_DO_AFTER_CREATION, 4097);
    this.processExceptionMethod = new ModuleMethod(frame, 11, SYM_PROCESS_EXCEPTION, 4097);
    this.dispatchEventMethod = new ModuleMethod(frame, 12, SYM_DISPATCH_EVENT, 16388);
    this.lookupHandlerMethod = new ModuleMethod(frame, 13, SYM_LOOKUP_HANDLER, 8194);
    // The thunks are static but built per instance, so the most recently constructed form's frame
    // owns them.
    ModuleMethod nullValueMethod = new ModuleMethod(frame, 14, null, 0);
    nullValueMethod.setProperty("source-location", "/tmp/runtime2669234715233703649.scm:546");
    nullValueThunk = nullValueMethod;
    this.defineMethod = new ModuleMethod(frame, 15, "$define", 0);
    formSetupThunk = new ModuleMethod(frame, 16, null, 0);
    replWebViewerThunk = new ModuleMethod(frame, 17, null, 0);
    webViewerThunk = new ModuleMethod(frame, 18, null, 0);
  }

  /**
   * One-argument lookup that returns FALSE for unbound names; processException and $define rely on
   * that default.
   */
  public Object lookupInFormEnvironment(Symbol symbol) {
    return this.lookupInFormEnvironment(symbol, Boolean.FALSE);
  }

  @Override
  public void run() {
    CallContext context = CallContext.getInstance();
    Consumer consumer = context.consumer;
    context.consumer = VoidConsumer.instance;
    Throwable error;
    try {
      run(context);
      error = null;
    } catch (Throwable thrown) {
      error = thrown;
    }
    ModuleBody.runCleanup(context, error, consumer);
  }

  /**
   * The unchecked cast through a type parameter lets any throwable, checked or not, propagate
   * without being declared or wrapped. The RuntimeException return type exists only so callers can
   * write throw rethrow(x); the method never returns normally.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
