/*
 * Defines one App Inventor screen on top of the Kawa runtime. run() builds a fresh form
 * environment and a fresh global-variable environment. It then either queues a form-property thunk
 * and a WebViewer component descriptor, or applies them at once when the runtime reports it is the
 * REPL. $define() calls run(), registers the queued events, binds global variables, forces the
 * queued thunks, and creates, configures and initializes the components in registration order. The
 * ModuleMethod fields built in the constructor carry selectors that AlemanFrame switches on to
 * route Kawa calls back to this instance.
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
import gnu.math.IntNum;

import kawa.lang.Promise;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.ports;
import kawa.lib.strings;
import kawa.standard.Scheme;
import kawa.standard.require;

/**
 * Serves both as the Android screen, through Form, and as the Kawa module body; run() is the
 * module's top-level code and must finish before $define() reads the lists it fills.
 */
public class aleman extends Form implements Runnable {
  public Boolean debugForm;
  public WebViewer WebViewer1;
  /**
   * Pending component descriptors, each a four-element list (container, type, name, init thunk);
   * built by cons so the newest comes first, and $define reverses it before use.
   */
  public LList componentsToCreate;
  /**
   * Pending (componentName . eventName) pairs; $define registers each one with EventDispatcher for
   * delegation.
   */
  public LList eventsToRegister;
  /**
   * Queued promises or plain values, forced in registration order after the global variables are
   * bound.
   */
  public LList formDoAfterCreation;
  /**
   * Maps symbols to the form itself, its components and event handlers; null until run(context)
   * creates it, which lookupInFormEnvironment tolerates but isBoundInFormEnvironment requires.
   */
  public Environment formEnvironment;
  public Symbol formName;
  public Environment globalVarEnvironment;
  /**
   * Pending (symbol getter-thunk) two-element lists; $define calls each thunk once and binds its
   * result in globalVarEnvironment.
   */
  public LList globalVarsToCreate;

  /**
   * Static thunks created in the constructor; Promises and component descriptors hold them so the
   * property setters run only when $define forces or calls them.
   */
  static ModuleMethod formPropertiesThunk = null;
  static ModuleMethod replWebViewerThunk = null;
  static ModuleMethod webViewerThunk = null;
  static final SimpleSymbol closeBracketSymbol;
  static final SimpleSymbol resultIndicatorSymbol;
  static final SimpleSymbol failureSymbol;
  static final SimpleSymbol returnTagEnderSymbol;
  static final SimpleSymbol blockIdIndicatorSymbol;
  static final SimpleSymbol openBracketSymbol;
  static ModuleMethod nullThunk = null;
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
  static final FString webViewerType;
  static final SimpleSymbol homeUrlSymbol;
  static final SimpleSymbol webViewer1Symbol;
  static final FString replWebViewerType;
  static final SimpleSymbol titleSymbol;
  static final SimpleSymbol booleanSymbol;
  static final SimpleSymbol scrollableSymbol;
  static final SimpleSymbol textSymbol;
  static final SimpleSymbol screenOrientationSymbol;
  static final SimpleSymbol numberSymbol;
  static final IntNum alignHorizontalValue;
  static final SimpleSymbol alignHorizontalSymbol;
  static final SimpleSymbol theNullValueSymbol;
  static final SimpleSymbol getSymbol;
  static final SimpleSymbol showSymbol;
  static final SimpleSymbol getMessageSymbol;
  static final SimpleSymbol makeTextSymbol;
  static final Class toastClass;
  static final SimpleSymbol replSymbol;
  static final SimpleSymbol formNameSymbol;
  /**
   * Set to the running instance by $define after run(); run(context) clears it to null first.
   */
  public static aleman aleman;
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
   * Thread-local bindings of the runtime's marker symbols; processException reads them to wrap an
   * error report written to the output port.
   */
  static final Location openBracketLocation;
  static final Location blockIdIndicatorLocation;
  static final Location returnTagEnderLocation;
  static final Location failureLocation;
  static final Location resultIndicatorLocation;
  static final Location closeBracketLocation;

  /**
   * Each ModuleMethod's selector number must match a case in AlemanFrame's match and apply
   * switches; the frame's owner link is how those cases reach this instance.
   */
  public aleman() {
    ModuleInfo.register(this);
    AlemanFrame frame = new AlemanFrame();
    frame.owner = this;
    androidLogFormMethod = new ModuleMethod(frame, 1, androidLogFormSymbol, 4097);
    addToFormEnvironmentMethod = new ModuleMethod(frame, 2, addToFormEnvironmentSymbol, 8194);
    lookupInFormEnvironmentMethod = new ModuleMethod(frame, 3, lookupInFormEnvironmentSymbol, 8193);
    isBoundInFormEnvironmentMethod = new ModuleMethod(frame, 5, isBoundInFormEnvironmentSymbol, 4097);
    addToGlobalVarEnvironmentMethod = new ModuleMethod(frame, 6, addToGlobalVarEnvironmentSymbol, 8194);
    addToEventsMethod = new ModuleMethod(frame, 7, addToEventsSymbol, 8194);
    addToComponentsMethod = new ModuleMethod(frame, 8, addToComponentsSymbol, 16388);
    addToGlobalVarsMethod = new ModuleMethod(frame, 9, addToGlobalVarsSymbol, 8194);
    addToFormDoAfterCreationMethod = new ModuleMethod(frame, 10, addToFormDoAfterCreationSymbol, 4097);
    processExceptionMethod = new ModuleMethod(frame, 11, processExceptionSymbol, 4097);
    dispatchEventMethod = new ModuleMethod(frame, 12, dispatchEventSymbol, 16388);
    lookupHandlerMethod = new ModuleMethod(frame, 13, lookupHandlerSymbol, 8194);
    // The selector-14 thunk is kept only in the static nullThunk; $define later registers it as
    // the getter of *the-null-value*.
    ModuleMethod nullMethod = new ModuleMethod(frame, 14, null, 0);
    nullMethod.setProperty("source-location", "/tmp/runtime2669234715233703649.scm:546");
    nullThunk = nullMethod;
    defineMethod = new ModuleMethod(frame, 15, "$define", 0);
    formPropertiesThunk = new ModuleMethod(frame, 16, null, 0);
    replWebViewerThunk = new ModuleMethod(frame, 17, null, 0);
    webViewerThunk = new ModuleMethod(frame, 18, null, 0);
  }

  /**
   * Body of formPropertiesThunk: sets AlignHorizontal, ScreenOrientation, Scrollable and Title on
   * the form through the runtime's coercing setter, the same four settings run(context) applies
   * directly in its REPL branch.
   */
  static Object setFormProperties() throws Throwable {
    runtime.setAndCoerceProperty$Ex(formNameSymbol, alignHorizontalSymbol, alignHorizontalValue, numberSymbol);
    runtime.setAndCoerceProperty$Ex(formNameSymbol, screenOrientationSymbol, "sensor", textSymbol);
    runtime.setAndCoerceProperty$Ex(formNameSymbol, scrollableSymbol, Boolean.FALSE, booleanSymbol);
    return runtime.setAndCoerceProperty$Ex(formNameSymbol, titleSymbol, "Deutsch", textSymbol);
  }

  /**
   * Body of replWebViewerThunk, which run(context) passes to runtime.addComponentWithinRepl as the
   * component's init thunk.
   */
  static Object setHomeUrlForRepl() throws Throwable {
    return runtime.setAndCoerceProperty$Ex(webViewer1Symbol, homeUrlSymbol, "http://wol.jw.org/de/wol/lv/r10/lp-x/0", textSymbol);
  }

  /**
   * Body of webViewerThunk, the init thunk stored in WebViewer1's descriptor; $define calls it in
   * the second component pass, after every component exists.
   */
  static Object setHomeUrl() throws Throwable {
    return runtime.setAndCoerceProperty$Ex(webViewer1Symbol, homeUrlSymbol, "http://wol.jw.org/de/wol/lv/r10/lp-x/0", textSymbol);
  }

  public void androidLogForm(Object message) {
  }

  /**
   * Overwrites any earlier binding for the same symbol; $define relies on this to bind the form
   * name and each component symbol.
   */
  public void addToFormEnvironment(Symbol symbol, Object definition) {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", symbol, this.formEnvironment, definition));
    this.formEnvironment.put(symbol, definition);
  }

  public Object lookupInFormEnvironment(Symbol symbol, Object defaultValue) {
    // Falls back to the default when there is no environment or the symbol is unbound.
    return (this.formEnvironment == null || !this.formEnvironment.isBound(symbol)) ? defaultValue : this.formEnvironment.get(symbol);
  }

  /**
   * One-argument form used by dispatchEvent and processException; an unbound symbol yields
   * Boolean.FALSE, so callers compare against FALSE rather than null.
   */
  public Object lookupInFormEnvironment(Symbol symbol) {
    return lookupInFormEnvironment(symbol, Boolean.FALSE);
  }

  /**
   * Unlike lookupInFormEnvironment, this needs formEnvironment to exist, so it is valid only after
   * run(context) has made it.
   */
  public boolean isBoundInFormEnvironment(Symbol symbol) {
    return this.formEnvironment.isBound(symbol);
  }

  public void addToGlobalVarEnvironment(Symbol symbol, Object value) {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", symbol, this.globalVarEnvironment, value));
    this.globalVarEnvironment.put(symbol, value);
  }

  /**
   * Prepends a (component . event) pair; duplicates are not filtered here.
   */
  public void addToEvents(Object componentName, Object eventName) {
    this.eventsToRegister = lists.cons(lists.cons(componentName, eventName), this.eventsToRegister);
  }

  /**
   * The container must be a symbol already bound in the form environment by the time $define's
   * first pass reaches this descriptor; that holds when the container was registered earlier or is
   * the form itself.
   */
  public void addToComponents(Object container, Object componentType, Object componentName, Object initThunk) {
    this.componentsToCreate = lists.cons(LList.list4(container, componentType, componentName, initThunk), this.componentsToCreate);
  }

  public void addToGlobalVars(Object var, Object getter) {
    this.globalVarsToCreate = lists.cons(LList.list2(var, getter), this.globalVarsToCreate);
  }

  /**
   * Items may be promises or plain values; misc.force returns a non-promise value unchanged.
   */
  public void addToFormDoAfterCreation(Object thing) {
    this.formDoAfterCreation = lists.cons(thing, this.formDoAfterCreation);
  }

  /**
   * Reports through ReplApplication first, then picks the user-facing path from the form's repl
   * binding. FALSE, which is also the result when the form environment is missing, shows a
   * blocking alert titled with the YAIL error type when there is one. Otherwise, if toasts are
   * allowed, it shows a toast and writes a bracketed Problem report to the output port.
   */
  public void processException(Object ex) {
    try {
      ReplApplication.reportError((Throwable) ex);
      if (lookupInFormEnvironment(replSymbol) == Boolean.FALSE) {
        Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, getMessageSymbol));
        RuntimeErrorAlert.alert(this, (message == null) ? null : message.toString(), (ex instanceof YailRuntimeError) ? ((YailRuntimeError) ex).getErrorType() : "Runtime Error", "End Application");
      } else if (toastAllowed()) {
        // The final 5 is passed straight to Toast.makeText as its duration argument; the message
        // is fetched reflectively through getMessage.
        Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(Invoke.invokeStatic.applyN(new Object[]{toastClass, makeTextSymbol, this, Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, getMessageSymbol)), Integer.valueOf(5)}), showSymbol));
        // Nine pieces joined in order: open marker, "Problem", block-id marker, "0", tag ender,
        // failure marker, result marker, message, close marker; each marker is read from its
        // thread location when the report is built.
        Object[] parts = new Object[9];
        parts[0] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(openBracketLocation.get(), getSymbol));
        parts[1] = "Problem";
        parts[2] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(blockIdIndicatorLocation.get(), getSymbol));
        parts[3] = "0";
        parts[4] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(returnTagEnderLocation.get(), getSymbol));
        parts[5] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(failureLocation.get(), getSymbol));
        parts[6] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(resultIndicatorLocation.get(), getSymbol));
        parts[7] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, getMessageSymbol));
        parts[8] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(closeBracketLocation.get(), getSymbol));
        ports.display(strings.stringAppend(parts));
        // Flushing makes the report reach the reader immediately instead of waiting in the port
        // buffer.
        ports.forceOutput();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Handles an event only when the registered name is bound and its binding is the very component
   * that fired, compared by identity. The handler bound under the full event name is then applied
   * to the arguments as a list. A name that is no longer bound is unregistered from delegation.
   * Handler exceptions are logged, reported and make the result false.
   */
  @Override
  public boolean dispatchEvent(Component componentObject, String registeredComponentName, String eventName, Object[] args) {
    SimpleSymbol registeredSymbol = misc.string$To$Symbol(registeredComponentName);
    boolean handled;
    if (isBoundInFormEnvironment(registeredSymbol)) {
      if (lookupInFormEnvironment(registeredSymbol) == componentObject) {
        Object handler = lookupHandler(registeredComponentName, eventName);
        try {
          Scheme.apply.apply2(handler, LList.makeList(args, 0));
          handled = true;
        } catch (Throwable exception) {
          androidLogForm(exception.getMessage());
          exception.printStackTrace();
          processException(exception);
          handled = false;
        }
      } else {
        handled = false;
      }
    } else {
      EventDispatcher.unregisterEventForDelegation(this, registeredComponentName, eventName);
      handled = false;
    }
    return handled;
  }

  /**
   * Converts both names to strings, with null staying null, builds the full event name through
   * EventDispatcher.makeFullEventName and looks it up as a symbol; the result is Boolean.FALSE
   * when no handler is bound.
   */
  public Object lookupHandler(Object componentName, Object eventName) {
    return lookupInFormEnvironment(misc.string$To$Symbol(EventDispatcher.makeFullEventName((componentName == null) ? null : (componentName).toString(), (eventName == null) ? null : (eventName).toString())));
  }

  /**
   * Runs the module body, then creates the screen in a fixed order: bind the form under its own
   * name, register events, bind global variables, force after-creation thunks, then make three
   * passes over the components (instantiate, run init thunks, callInitialize). Because every
   * component exists before the first init thunk runs, a thunk can refer to any other component.
   */
  @Override
  public void $define() {
    try {
      // Kawa's current language must be Scheme before the module body and the thunks evaluate.
      Language.setDefaults(Scheme.getInstance());
      try {
        // An exception from the module body is reported but not fatal; creation continues with
        // whatever state run(context) reached.
        run();
      } catch (Exception exception) {
        androidLogForm(exception.getMessage());
        processException(exception);
      }
      aleman = this;
      // Binding the form itself lets descriptors name it as their container, as WebViewer1's
      // descriptor does.
      addToFormEnvironment(formNameSymbol, this);
      Object events = this.eventsToRegister;
      while (events != LList.Empty) {
        Pair pair = (Pair) events;
        Object eventInfo = pair.getCar();
        Object componentName = lists.car.apply1(eventInfo);
        String name = (componentName == null) ? null : componentName.toString();
        Object eventName = lists.cdr.apply1(eventInfo);
        EventDispatcher.registerEventForDelegation(this, name, (eventName == null) ? null : eventName.toString());
        events = pair.getCdr();
      }
      try {
        // Added after all other registrations, so after the reverse below it is bound last: with
        // vars a then b queued, the list is (*the-null-value* b a), and reversed it becomes (a b
        // *the-null-value*).
        addToGlobalVars(theNullValueSymbol, nullThunk);
        Object varValPairs = lists.reverse(this.globalVarsToCreate);
        while (varValPairs != LList.Empty) {
          Pair pair = (Pair) varValPairs;
          Object varVal = pair.getCar();
          Object var = lists.car.apply1(varVal);
          Object valThunk = lists.cadr.apply1(varVal);
          // Each getter thunk is called now, exactly once; the cast requires every queued var to
          // be a Symbol.
          addToGlobalVarEnvironment((Symbol) var, Scheme.applyToArgs.apply1(valThunk));
          varValPairs = pair.getCdr();
        }
        Object thunks = lists.reverse(this.formDoAfterCreation);
        while (thunks != LList.Empty) {
          Pair pair = (Pair) thunks;
          // Forcing a Promise runs its thunk once; in the non-REPL case this is where
          // formPropertiesThunk sets the form's properties.
          misc.force(pair.getCar());
          thunks = pair.getCdr();
        }
        // Reversed once and reused by all three passes, so each pass visits the components in
        // registration order.
        LList componentDescriptors = lists.reverse(this.componentsToCreate);
        Object descriptors = componentDescriptors;
        while (descriptors != LList.Empty) {
          Pair pair = (Pair) descriptors;
          Object componentInfo = pair.getCar();
          Object componentName = lists.caddr.apply1(componentInfo);
          lists.cadddr.apply1(componentInfo);
          Object componentType = lists.cadr.apply1(componentInfo);
          Object containerName = lists.car.apply1(componentInfo);
          // A container registered after its child is not yet bound here, and
          // lookupInFormEnvironment would then hand Boolean.FALSE to the constructor as the
          // container.
          Object componentContainer = lookupInFormEnvironment((Symbol) containerName);
          // Invoke.make instantiates the class named by the type string, with the container as the
          // constructor argument.
          Object componentObject = Invoke.make.apply2(componentType, componentContainer);
          // Sets the public field named like the component symbol (WebViewer1), so a descriptor's
          // name must match a field of this class.
          SlotSet.set$Mnfield$Ex.apply3(this, componentName, componentObject);
          addToFormEnvironment((Symbol) componentName, componentObject);
          descriptors = pair.getCdr();
        }
        descriptors = componentDescriptors;
        while (descriptors != LList.Empty) {
          Pair pair = (Pair) descriptors;
          Object componentInfo = pair.getCar();
          lists.caddr.apply1(componentInfo);
          Object initThunk = lists.cadddr.apply1(componentInfo);
          // Boolean.FALSE marks a descriptor without an init thunk.
          if (initThunk != Boolean.FALSE) {
            Scheme.applyToArgs.apply1(initThunk);
          }
          descriptors = pair.getCdr();
        }
        descriptors = componentDescriptors;
        while (descriptors != LList.Empty) {
          Pair pair = (Pair) descriptors;
          Object componentInfo = pair.getCar();
          Object componentName = lists.caddr.apply1(componentInfo);
          lists.cadddr.apply1(componentInfo);
          // Reads the component back from its field rather than from the environment and passes it
          // to callInitialize.
          callInitialize(SlotGet.field.apply2(this, componentName));
          descriptors = pair.getCdr();
        }
        return;
      } catch (YailRuntimeError runtimeError) {
        processException(runtimeError);
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Concatenates symbol names and interns the result; for example, the symbols a and bc give the
   * symbol abc. Names are gathered in reverse with Pair.make and put back in order by
   * reverseInPlace before string-append, and every element must be a Symbol or the cast fails.
   */
  public static SimpleSymbol symbolAppend(Object[] symbols) throws Throwable {
    LList names = LList.Empty;
    Object rest = LList.makeList(symbols, 0);
    while (rest != LList.Empty) {
      Pair pair = (Pair) rest;
      rest = pair.getCdr();
      names = Pair.make(misc.symbol$To$String((Symbol) pair.getCar()), names);
    }
    return misc.string$To$Symbol((CharSequence) Scheme.apply.apply2(strings.string$Mnappend, LList.reverseInPlace(names)));
  }

  /**
   * Getter for *the-null-value*, so that this global is bound to Java null.
   */
  static Object nullValue() {
    return null;
  }

  static {
    // Symbols pass through readResolve to get the interned instance, so identity comparisons and
    // environment keys match symbols created elsewhere in the runtime.
    try {
      closeBracketSymbol = (SimpleSymbol) new SimpleSymbol("*close-bracket*").readResolve();
      resultIndicatorSymbol = (SimpleSymbol) new SimpleSymbol("*result-indicator*").readResolve();
      failureSymbol = (SimpleSymbol) new SimpleSymbol("*failure*").readResolve();
      returnTagEnderSymbol = (SimpleSymbol) new SimpleSymbol("*return-tag-ender*").readResolve();
      blockIdIndicatorSymbol = (SimpleSymbol) new SimpleSymbol("*block-id-indicator*").readResolve();
      openBracketSymbol = (SimpleSymbol) new SimpleSymbol("*open-bracket*").readResolve();
      lookupHandlerSymbol = (SimpleSymbol) new SimpleSymbol("lookup-handler").readResolve();
      dispatchEventSymbol = (SimpleSymbol) new SimpleSymbol("dispatchEvent").readResolve();
      processExceptionSymbol = (SimpleSymbol) new SimpleSymbol("process-exception").readResolve();
      addToFormDoAfterCreationSymbol = (SimpleSymbol) new SimpleSymbol("add-to-form-do-after-creation").readResolve();
      addToGlobalVarsSymbol = (SimpleSymbol) new SimpleSymbol("add-to-global-vars").readResolve();
      addToComponentsSymbol = (SimpleSymbol) new SimpleSymbol("add-to-components").readResolve();
      addToEventsSymbol = (SimpleSymbol) new SimpleSymbol("add-to-events").readResolve();
      addToGlobalVarEnvironmentSymbol = (SimpleSymbol) new SimpleSymbol("add-to-global-var-environment").readResolve();
      isBoundInFormEnvironmentSymbol = (SimpleSymbol) new SimpleSymbol("is-bound-in-form-environment").readResolve();
      lookupInFormEnvironmentSymbol = (SimpleSymbol) new SimpleSymbol("lookup-in-form-environment").readResolve();
      addToFormEnvironmentSymbol = (SimpleSymbol) new SimpleSymbol("add-to-form-environment").readResolve();
      androidLogFormSymbol = (SimpleSymbol) new SimpleSymbol("android-log-form").readResolve();
      webViewerType = new FString("com.google.appinventor.components.runtime.WebViewer");
      homeUrlSymbol = (SimpleSymbol) new SimpleSymbol("HomeUrl").readResolve();
      webViewer1Symbol = (SimpleSymbol) new SimpleSymbol("WebViewer1").readResolve();
      replWebViewerType = new FString("com.google.appinventor.components.runtime.WebViewer");
      titleSymbol = (SimpleSymbol) new SimpleSymbol("Title").readResolve();
      booleanSymbol = (SimpleSymbol) new SimpleSymbol("boolean").readResolve();
      scrollableSymbol = (SimpleSymbol) new SimpleSymbol("Scrollable").readResolve();
      textSymbol = (SimpleSymbol) new SimpleSymbol("text").readResolve();
      screenOrientationSymbol = (SimpleSymbol) new SimpleSymbol("ScreenOrientation").readResolve();
      numberSymbol = (SimpleSymbol) new SimpleSymbol("number").readResolve();
      alignHorizontalValue = IntNum.make(3);
      alignHorizontalSymbol = (SimpleSymbol) new SimpleSymbol("AlignHorizontal").readResolve();
      theNullValueSymbol = (SimpleSymbol) new SimpleSymbol("*the-null-value*").readResolve();
      getSymbol = (SimpleSymbol) new SimpleSymbol("get").readResolve();
      showSymbol = (SimpleSymbol) new SimpleSymbol("show").readResolve();
      getMessageSymbol = (SimpleSymbol) new SimpleSymbol("getMessage").readResolve();
      makeTextSymbol = (SimpleSymbol) new SimpleSymbol("makeText").readResolve();
      toastClass = Toast.class;
      replSymbol = (SimpleSymbol) new SimpleSymbol("repl").readResolve();
      // The form's own name; it keys the form in its environment and names both environments in
      // run(context).
      formNameSymbol = (SimpleSymbol) new SimpleSymbol("aleman").readResolve();
      // The locations are fetched once here, but their values are read with get() each time
      // processException builds a report.
      openBracketLocation = ThreadLocation.getInstance(openBracketSymbol, null);
      blockIdIndicatorLocation = ThreadLocation.getInstance(blockIdIndicatorSymbol, null);
      returnTagEnderLocation = ThreadLocation.getInstance(returnTagEnderSymbol, null);
      failureLocation = ThreadLocation.getInstance(failureSymbol, null);
      resultIndicatorLocation = ThreadLocation.getInstance(resultIndicatorSymbol, null);
      closeBracketLocation = ThreadLocation.getInstance(closeBracketSymbol, null);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Runs the module body with its results discarded: the context's consumer is swapped for
   * VoidConsumer, and runCleanup restores the saved consumer and rethrows any failure captured
   * from run(context).
   */
  @Override
  public void run() {
    CallContext context = CallContext.getInstance();
    Consumer values = context.consumer;
    context.consumer = VoidConsumer.instance;
    Throwable failure;
    try {
      run(context);
      failure = null;
    } catch (Throwable th) {
      failure = th;
    }
    ModuleBody.runCleanup(context, failure, values);
  }

  /**
   * Resets all per-form state on every call: fresh environments named aleman and
   * aleman-global-vars, empty queues and a cleared static instance. The runtime module is found
   * and run both before and after that reset. The runtime's REPL flag then picks the path. Outside
   * the REPL, the form settings and the WebViewer1 descriptor are queued for $define. Inside it,
   * the settings are applied at once and the component is added through the runtime, with the
   * results written to this call's consumer.
   */
  public final void run(CallContext context) throws Throwable {
    Consumer result = context.consumer;
    Object runtimeModule = require.find("com.google.youngandroid.runtime");
    Runnable runnable;
    try {
      runnable = (Runnable) runtimeModule;
    } catch (ClassCastException e) {
      // A found module that is not Runnable is reported as a WrongType error on argument 1.
      throw new WrongType(e, "java.lang.Runnable.run()", 1, runtimeModule);
    }
    runnable.run();
    this.debugForm = Boolean.FALSE;
    this.formEnvironment = Environment.make(misc.symbol$To$String(formNameSymbol));
    FString globalVarsName = strings.stringAppend(misc.symbol$To$String(formNameSymbol), "-global-vars");
    this.globalVarEnvironment = Environment.make((globalVarsName == null) ? null : globalVarsName.toString());
    aleman = null;
    this.formName = formNameSymbol;
    this.eventsToRegister = LList.Empty;
    this.componentsToCreate = LList.Empty;
    this.globalVarsToCreate = LList.Empty;
    this.formDoAfterCreation = LList.Empty;
    // Until something rebinds it, this FALSE steers processException to the alert path.
    addToFormEnvironment(replSymbol, Boolean.FALSE);
    Object runtimeModuleAgain = require.find("com.google.youngandroid.runtime");
    Runnable runnableAgain;
    try {
      runnableAgain = (Runnable) runtimeModuleAgain;
    } catch (ClassCastException e) {
      throw new WrongType(e, "java.lang.Runnable.run()", 1, runtimeModuleAgain);
    }
    runnableAgain.run();
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St == Boolean.FALSE) {
      // Wrapped in a Promise so the property setters run only when $define forces it, after the
      // global variables are bound.
      addToFormDoAfterCreation(new Promise(formPropertiesThunk));
    } else {
      runtime.setAndCoerceProperty$Ex(formNameSymbol, alignHorizontalSymbol, alignHorizontalValue, numberSymbol);
      runtime.setAndCoerceProperty$Ex(formNameSymbol, screenOrientationSymbol, "sensor", textSymbol);
      runtime.setAndCoerceProperty$Ex(formNameSymbol, scrollableSymbol, Boolean.FALSE, booleanSymbol);
      Values.writeValues(runtime.setAndCoerceProperty$Ex(formNameSymbol, titleSymbol, "Deutsch", textSymbol), result);
    }
    this.WebViewer1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St == Boolean.FALSE) {
      // Descriptor: the container is the form's own symbol, the type is the WebViewer class name,
      // and webViewerThunk sets HomeUrl during the second component pass.
      addToComponents(formNameSymbol, webViewerType, webViewer1Symbol, webViewerThunk);
    } else {
      Values.writeValues(runtime.addComponentWithinRepl(formNameSymbol, replWebViewerType, webViewer1Symbol, replWebViewerThunk), result);
    }
    runtime.initRuntime();
  }

  /**
   * Throws any Throwable without declaring checked types, by casting to an inferred unchecked T;
   * it never returns, and its return type only lets callers write throw rethrow(t).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
