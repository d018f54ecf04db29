/*
 * Builds the Portuguese screen, a form holding one web viewer, by doing Kawa setup steps in Java.
 * The constructor creates ModuleMethods bound to a PortuguesFrame. $define calls run(), which
 * resets the form's environments and either applies properties and the component at once through
 * runtime in companion mode or queues them. $define then replays the queues in order of addition:
 * events are registered, global variables made, deferred thunks forced, components created and
 * bound by name, their property thunks run and callInitialize called. dispatchEvent and
 * lookupHandler route events through the names bound in formEnvironment, and failures go through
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
import gnu.mapping.Values;

import kawa.lang.Promise;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.ports;
import kawa.lib.strings;
import kawa.standard.Scheme;
import kawa.standard.require;

/**
 * The Portuguese screen: a form titled Português holding one web viewer, built like the other
 * language screens, with PortuguesFrame running its procedures.
 */
public class portugues extends Form implements Runnable {
  /**
   * Null while run() rebuilds the form; $define sets it to this once run() has returned.
   */
  public static portugues portugues;
  /**
   * These static thunks are reassigned by every constructor, so they belong to the most recently
   * built form.
   */
  static ModuleMethod nullValueThunk = null;
  static ModuleMethod formPropertiesThunk = null;
  static ModuleMethod replHomeUrlThunk = null;
  static ModuleMethod homeUrlThunk = null;
  /**
   * All symbols go through symbol(), so each is the interned instance and identity checks against
   * symbols made elsewhere hold.
   */
  static final SimpleSymbol formSymbol = symbol("portugues");
  static final SimpleSymbol replSymbol = symbol("repl");
  static final SimpleSymbol textSymbol = symbol("text");
  static final SimpleSymbol booleanSymbol = symbol("boolean");
  static final SimpleSymbol screenOrientationSymbol = symbol("ScreenOrientation");
  static final SimpleSymbol scrollableSymbol = symbol("Scrollable");
  static final SimpleSymbol titleSymbol = symbol("Title");
  static final SimpleSymbol webViewer1Symbol = symbol("WebViewer1");
  static final SimpleSymbol homeUrlSymbol = symbol("HomeUrl");
  static final SimpleSymbol theNullValueSymbol = symbol("*the-null-value*");
  static final SimpleSymbol getSymbol = symbol("get");
  static final SimpleSymbol showSymbol = symbol("show");
  static final SimpleSymbol getMessageSymbol = symbol("getMessage");
  static final SimpleSymbol makeTextSymbol = symbol("makeText");
  static final Class toastClass = Toast.class;
  static final FString webViewerTypeName = new FString("com.google.appinventor.components.runtime.WebViewer");
  static final FString replWebViewerTypeName = new FString("com.google.appinventor.components.runtime.WebViewer");
  /**
   * These thread-local tag locations are read only when a companion-mode error is written out in
   * processException.
   */
  static final Location openBracketLocation = ThreadLocation.getInstance(symbol("*open-bracket*"), null);
  static final Location blockIdIndicatorLocation = ThreadLocation.getInstance(symbol("*block-id-indicator*"), null);
  static final Location returnTagEnderLocation = ThreadLocation.getInstance(symbol("*return-tag-ender*"), null);
  static final Location failureLocation = ThreadLocation.getInstance(symbol("*failure*"), null);
  static final Location resultIndicatorLocation = ThreadLocation.getInstance(symbol("*result-indicator*"), null);
  static final Location closeBracketLocation = ThreadLocation.getInstance(symbol("*close-bracket*"), null);
  public Boolean debugForm;
  public WebViewer WebViewer1;
  /**
   * The four queues are built by consing onto the front, so each holds the newest entry first;
   * $define reverses them to act in the order they were added.
   */
  public LList componentsToCreate;
  public LList eventsToRegister;
  public LList formDoAfterCreation;
  public Environment formEnvironment;
  public Symbol formNameSymbol;
  public Environment globalVarEnvironment;
  public LList globalVarsToCreate;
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
   * The frame's form field is set before any ModuleMethod exists, so no selector can run without
   * its instance. Each selector here must match its case in PortuguesFrame's switch.
   */
  public portugues() {
    ModuleInfo.register(this);
    PortuguesFrame frame = new PortuguesFrame();
    frame.form = this;
    androidLogFormMethod = new ModuleMethod(frame, 1, symbol("android-log-form"), 4097);
    addToFormEnvironmentMethod = new ModuleMethod(frame, 2, symbol("add-to-form-environment"), 8194);
    lookupInFormEnvironmentMethod = new ModuleMethod(frame, 3, symbol("lookup-in-form-environment"), 8193);
    isBoundInFormEnvironmentMethod = new ModuleMethod(frame, 5, symbol("is-bound-in-form-environment"), 4097);
    addToGlobalVarEnvironmentMethod = new ModuleMethod(frame, 6, symbol("add-to-global-var-environment"), 8194);
    addToEventsMethod = new ModuleMethod(frame, 7, symbol("add-to-events"), 8194);
    addToComponentsMethod = new ModuleMethod(frame, 8, symbol("add-to-components"), 16388);
    addToGlobalVarsMethod = new ModuleMethod(frame, 9, symbol("add-to-global-vars"), 8194);
    addToFormDoAfterCreationMethod = new ModuleMethod(frame, 10, symbol("add-to-form-do-after-creation"), 4097);
    processExceptionMethod = new ModuleMethod(frame, 11, symbol("process-exception"), 4097);
    dispatchEventMethod = new ModuleMethod(frame, 12, symbol("dispatchEvent"), 16388);
    lookupHandlerMethod = new ModuleMethod(frame, 13, symbol("lookup-handler"), 8194);
    nullValueThunk = new ModuleMethod(frame, 14, null, 0);
    nullValueThunk.setProperty("source-location", "/tmp/runtime2669234715233703649.scm:546");
    defineMethod = new ModuleMethod(frame, 15, "$define", 0);
    formPropertiesThunk = new ModuleMethod(frame, 16, null, 0);
    replHomeUrlThunk = new ModuleMethod(frame, 17, null, 0);
    homeUrlThunk = new ModuleMethod(frame, 18, null, 0);
  }

  @Override
  public void run() {
    CallContext context = CallContext.getInstance();
    Consumer consumer = context.consumer;
    context.consumer = VoidConsumer.instance;
    Throwable failure = null;
    try {
      run(context);
    } catch (Throwable thrown) {
      failure = thrown;
    }
    ModuleBody.runCleanup(context, failure, consumer);
  }

  public final void run(CallContext context) throws Throwable {
    Consumer result = context.consumer;
    ((Runnable) require.find("com.google.youngandroid.runtime")).run();
    debugForm = Boolean.FALSE;
    // The form environment is named after the form symbol, "portugues", and the global one gets
    // "-global-vars" appended.
    formEnvironment = Environment.make(misc.symbol$To$String(formSymbol));
    FString globalVarsName = strings.stringAppend(misc.symbol$To$String(formSymbol), "-global-vars");
    globalVarEnvironment = Environment.make(globalVarsName == null ? null : globalVarsName.toString());
    portugues = null;
    formNameSymbol = formSymbol;
    eventsToRegister = LList.Empty;
    componentsToCreate = LList.Empty;
    globalVarsToCreate = LList.Empty;
    formDoAfterCreation = LList.Empty;
    // repl is bound to FALSE here, and processException reads this binding to choose the alert
    // over the toast.
    addToFormEnvironment(replSymbol, Boolean.FALSE);
    ((Runnable) require.find("com.google.youngandroid.runtime")).run();
    // The flag is compared by identity, so only the Boolean.FALSE instance means normal mode; any
    // other value applies the properties now. The title's result is written to the consumer, which
    // run() has made VoidConsumer.
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.setAndCoerceProperty$Ex(formSymbol, screenOrientationSymbol, "sensor", textSymbol);
      runtime.setAndCoerceProperty$Ex(formSymbol, scrollableSymbol, Boolean.FALSE, booleanSymbol);
      Values.writeValues(runtime.setAndCoerceProperty$Ex(formSymbol, titleSymbol, "Português", textSymbol), result);
    } else {
      // In normal mode the properties wait in a Promise that $define forces after globals exist
      // and before any component is created.
      addToFormDoAfterCreation(new Promise(formPropertiesThunk));
    }
    // The field stays null until $define's creation pass assigns it by reflection.
    WebViewer1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      // Companion mode makes the viewer at once through runtime, with the Repl thunk setting its
      // home page.
      Values.writeValues(runtime.addComponentWithinRepl(formSymbol, replWebViewerTypeName, webViewer1Symbol, replHomeUrlThunk), result);
    } else {
      // The container is queued as the form's symbol, which $define resolves through
      // formEnvironment once it has bound that symbol to this form.
      addToComponents(formSymbol, webViewerTypeName, webViewer1Symbol, homeUrlThunk);
    }
    runtime.initRuntime();
  }

  static Object nullValue() {
    return null;
  }

  /**
   * Orientation, scrollability and title are set in that order, and the title's result is
   * returned.
   */
  static Object setFormProperties() {
    runtime.setAndCoerceProperty$Ex(formSymbol, screenOrientationSymbol, "sensor", textSymbol);
    runtime.setAndCoerceProperty$Ex(formSymbol, scrollableSymbol, Boolean.FALSE, booleanSymbol);
    return runtime.setAndCoerceProperty$Ex(formSymbol, titleSymbol, "Português", textSymbol);
  }

  static Object setReplHomeUrl() {
    return runtime.setAndCoerceProperty$Ex(webViewer1Symbol, homeUrlSymbol, "http://wol.jw.org/pt/wol/lv/r5/lp-t/0", textSymbol);
  }

  static Object setHomeUrl() {
    return runtime.setAndCoerceProperty$Ex(webViewer1Symbol, homeUrlSymbol, "http://wol.jw.org/pt/wol/lv/r5/lp-t/0", textSymbol);
  }

  /**
   * The formatted log text built by the add-to methods and the error paths ends here and goes
   * nowhere else.
   */
  public void androidLogForm(Object message) {
  }

  /**
   * Environment.put replaces any earlier value bound to the same name.
   */
  public void addToFormEnvironment(Symbol name, Object value) {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", name, formEnvironment, value));
    formEnvironment.put(name, value);
  }

  /**
   * Safe to call before run() creates the environment: the default comes back when there is no
   * environment or no binding.
   */
  public Object lookupInFormEnvironment(Symbol name, Object defaultValue) {
    return formEnvironment != null && formEnvironment.isBound(name) ? formEnvironment.get(name) : defaultValue;
  }

  /**
   * Because the default is FALSE, an unbound name and a name bound to FALSE look the same to
   * callers.
   */
  public Object lookupInFormEnvironment(Symbol name) {
    return lookupInFormEnvironment(name, Boolean.FALSE);
  }

  /**
   * Unlike the lookup, this reads formEnvironment directly and throws NullPointerException before
   * run() has created it.
   */
  public boolean isBoundInFormEnvironment(Symbol name) {
    return formEnvironment.isBound(name);
  }

  public void addToGlobalVarEnvironment(Symbol name, Object value) {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", name, globalVarEnvironment, value));
    globalVarEnvironment.put(name, value);
  }

  public void addToEvents(Object componentName, Object eventName) {
    // Stored as a pair of component and event names, which $define takes apart with car and cdr.
    eventsToRegister = lists.cons(lists.cons(componentName, eventName), eventsToRegister);
  }

  /**
   * The order container, type, name, thunk is relied on by $define's car, cadr, caddr and cadddr.
   */
  public void addToComponents(Object containerName, Object componentType, Object componentName, Object initThunk) {
    componentsToCreate = lists.cons(LList.list4(containerName, componentType, componentName, initThunk), componentsToCreate);
  }

  public void addToGlobalVars(Object var, Object valThunk) {
    globalVarsToCreate = lists.cons(LList.list2(var, valThunk), globalVarsToCreate);
  }

  public void addToFormDoAfterCreation(Object thunk) {
    formDoAfterCreation = lists.cons(thunk, formDoAfterCreation);
  }

  /**
   * Outside the companion, the error's getMessage text goes into an alert whose title is the
   * YailRuntimeError type or "Runtime Error", with an "End Application" button. In companion mode,
   * when toastAllowed agrees, the message is shown as a toast and also written to the output
   * wrapped in the tag locations with "Problem" and block id "0". The output is then flushed.
   */
  public void processException(Object ex) {
    try {
      ReplApplication.reportError((Throwable) ex);
      if (lookupInFormEnvironment(replSymbol) == Boolean.FALSE) {
        Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, getMessageSymbol));
        RuntimeErrorAlert.alert(this, message == null ? null : message.toString(), ex instanceof YailRuntimeError ? ((YailRuntimeError) ex).getErrorType() : "Runtime Error", "End Application");
      } else if (toastAllowed()) {
        Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(Invoke.invokeStatic.applyN(new Object[] {toastClass, makeTextSymbol, this, Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, getMessageSymbol)), 5}), showSymbol));
        ports.display(strings.stringAppend(
            Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(openBracketLocation.get(), getSymbol)), "Problem",
            Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(blockIdIndicatorLocation.get(), getSymbol)), "0",
            Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(returnTagEnderLocation.get(), getSymbol)),
            Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(failureLocation.get(), getSymbol)),
            Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(resultIndicatorLocation.get(), getSymbol)),
            Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, getMessageSymbol)),
            Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(closeBracketLocation.get(), getSymbol))));
        ports.forceOutput();
      }
    } catch (Throwable thrown) {
      // Any Throwable raised while reporting, including ClassCastException for a non-Throwable
      // argument, is rethrown unchecked.
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args) {
    // Component names are looked up as symbols in formEnvironment, where $define binds each
    // created component under its name.
    SimpleSymbol registeredSymbol = misc.string$To$Symbol(componentName);
    if (!isBoundInFormEnvironment(registeredSymbol)) {
      // A name that is not bound here is unregistered for this form, so later events for it are no
      // longer delegated here.
      EventDispatcher.unregisterEventForDelegation(this, componentName, eventName);
      return false;
    }
    // Checked by identity, so a component bound under another name is refused; for example ingles
    // sent with the name espanol returns false.
    if (lookupInFormEnvironment(registeredSymbol) != component) {
      return false;
    }
    try {
      // The event arguments become a Kawa list and are applied to the handler. A missing handler
      // looks up as Boolean.FALSE, and applying that throws, so the error is reported and false
      // returned.
      Scheme.apply.apply2(lookupHandler(componentName, eventName), LList.makeList(args, 0));
      return true;
    } catch (Throwable exception) {
      androidLogForm(exception.getMessage());
      exception.printStackTrace();
      processException(exception);
      return false;
    }
  }

  public Object lookupHandler(Object componentName, Object eventName) {
    // The handler symbol is the full event name, for example gone$Tap for component gone and event
    // Tap; null names pass through as null strings.
    return lookupInFormEnvironment(misc.string$To$Symbol(EventDispatcher.makeFullEventName(componentName == null ? null : componentName.toString(), eventName == null ? null : eventName.toString())));
  }

  @Override
  public void $define() {
    try {
      Language.setDefaults(Scheme.getInstance());
      try {
        run();
      } catch (Exception exception) {
        androidLogForm(exception.getMessage());
        processException(exception);
      }
      // The form is bound under its own symbol before components are made, because each
      // component's container is looked up from formEnvironment.
      portugues = this;
      addToFormEnvironment(formSymbol, this);
      for (Object events = eventsToRegister; events != LList.Empty; events = ((Pair) events).getCdr()) {
        Object eventInfo = ((Pair) events).getCar();
        Object componentName = lists.car.apply1(eventInfo);
        Object eventName = lists.cdr.apply1(eventInfo);
        EventDispatcher.registerEventForDelegation(this, componentName == null ? null : componentName.toString(), eventName == null ? null : eventName.toString());
      }
      try {
        // Added last, so after reversing, the-null-value is created after any globals queued
        // earlier; each variable's thunk is applied and its value stored.
        addToGlobalVars(theNullValueSymbol, nullValueThunk);
        for (Object vars = lists.reverse(globalVarsToCreate); vars != LList.Empty; vars = ((Pair) vars).getCdr()) {
          Object varVal = ((Pair) vars).getCar();
          addToGlobalVarEnvironment((Symbol) lists.car.apply1(varVal), Scheme.applyToArgs.apply1(lists.cadr.apply1(varVal)));
        }
        for (Object thunks = lists.reverse(formDoAfterCreation); thunks != LList.Empty; thunks = ((Pair) thunks).getCdr()) {
          // Forces the queued Promises, here the normal-mode form properties, before any component
          // exists.
          misc.force(((Pair) thunks).getCar());
        }
        // The three passes below run in this order, so every component exists and is bound by name
        // before any property thunk runs, and every property is set before any callInitialize.
        LList componentDescriptors = lists.reverse(componentsToCreate);
        for (Object descriptors = componentDescriptors; descriptors != LList.Empty; descriptors = ((Pair) descriptors).getCdr()) {
          Object componentInfo = ((Pair) descriptors).getCar();
          Object componentName = lists.caddr.apply1(componentInfo);
          // Invoke.make builds an instance of the named type, giving the looked-up container
          // object as the constructor argument.
          Object componentObject = Invoke.make.apply2(lists.cadr.apply1(componentInfo), lookupInFormEnvironment((Symbol) lists.car.apply1(componentInfo)));
          SlotSet.set$Mnfield$Ex.apply3(this, componentName, componentObject);
          addToFormEnvironment((Symbol) componentName, componentObject);
        }
        for (Object descriptors = componentDescriptors; descriptors != LList.Empty; descriptors = ((Pair) descriptors).getCdr()) {
          Object initThunk = lists.cadddr.apply1(((Pair) descriptors).getCar());
          // An entry whose thunk is Boolean.FALSE gets no property setup.
          if (initThunk != Boolean.FALSE) {
            Scheme.applyToArgs.apply1(initThunk);
          }
        }
        for (Object descriptors = componentDescriptors; descriptors != LList.Empty; descriptors = ((Pair) descriptors).getCdr()) {
          callInitialize(SlotGet.field.apply2(this, lists.caddr.apply1(((Pair) descriptors).getCar())));
        }
      } catch (YailRuntimeError yailRuntimeError) {
        // Only YailRuntimeError is reported here; any other Throwable reaches the outer catch and
        // is rethrown unchecked.
        processException(yailRuntimeError);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static SimpleSymbol symbol(String name) {
    // readResolve returns the interned symbol of that name rather than the fresh object.
    return (SimpleSymbol) new SimpleSymbol(name).readResolve();
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
