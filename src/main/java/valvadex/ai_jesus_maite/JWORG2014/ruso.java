/*
 * Builds and runs one App Inventor screen on the Kawa Scheme runtime, holding a single WebViewer
 * component. run(CallContext) loads the youngandroid runtime and creates the form and
 * global-variable environments. In the REPL it applies form properties and adds the viewer at
 * once; otherwise it queues them as promises and component descriptors in newest-first cons lists.
 * $define then runs run(), registers queued events, evaluates globals, forces the queued promises,
 * creates each component, runs its init thunk and calls callInitialize on it. At runtime
 * dispatchEvent finds handlers in the form environment by full event name, and processException
 * reports failures either as REPL output or as an alert dialog.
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
import gnu.math.IntNum;

import kawa.lang.Promise;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.ports;
import kawa.lib.strings;
import kawa.standard.Scheme;
import kawa.standard.require;

/**
 * 
 *           The top level wrapper used for ruso, and JWORG2014.
 */
public class ruso extends Form
  implements Runnable
{
  /**
   * Zero-argument procedures built in the constructor; RusoFrame.apply0 maps their selectors 14,
   * 16, 17 and 18 to nullValue, setFormProperties, setReplHomeUrl and setHomeUrl.
   */
  static ModuleMethod nullThunk = null;
  static ModuleMethod formPropertiesThunk = null;
  static ModuleMethod replHomeUrlThunk = null;
  static ModuleMethod homeUrlThunk = null;
  /**
   * Cleared in run(CallContext) and set to the live form only by $define, after run has finished.
   */
  public static ruso ruso;
  static final SimpleSymbol closeBracketSymbol;
  static final SimpleSymbol resultIndicatorSymbol;
  static final SimpleSymbol failureSymbol;
  static final SimpleSymbol returnTagEnderSymbol;
  static final SimpleSymbol blockIdIndicatorSymbol;
  static final SimpleSymbol openBracketSymbol;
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
  static final FString webViewerTypeName;
  static final SimpleSymbol homeUrlSymbol;
  static final SimpleSymbol webViewer1Symbol;
  static final FString replWebViewerTypeName;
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
  static final SimpleSymbol formSymbol;
  /**
   * Thread-local bindings read by processException to build the bracketed REPL error message;
   * get() throws UnboundLocationException while a binding is absent.
   */
  static final Location openBracketLocation;
  static final Location blockIdIndicatorLocation;
  static final Location returnTagEnderLocation;
  static final Location failureLocation;
  static final Location resultIndicatorLocation;
  static final Location closeBracketLocation;
  public Boolean debugForm;
  public WebViewer WebViewer1;
  /**
   * Each entry is a four-element list (container symbol, type name, component symbol, init thunk
   * or FALSE), newest first; $define reverses it so components are created in the order they were
   * queued.
   */
  public LList componentsToCreate;
  /**
   * Each entry is a pair (component name . event name), newest first; $define registers every pair
   * for delegation.
   */
  public LList eventsToRegister;
  /**
   * Promises or thunks, newest first; $define forces them in the order they were added, before any
   * component is created.
   */
  public LList formDoAfterCreation;
  /**
   * Maps symbols to the form itself, its components, event handlers and the repl flag; lookups
   * treat an unbound name as FALSE by default.
   */
  public Environment formEnvironment;
  public Symbol formNameSymbol;
  public Environment globalVarEnvironment;
  /**
   * Each entry is a two-element list (variable symbol, value thunk); $define calls each thunk and
   * binds the result in globalVarEnvironment.
   */
  public LList globalVarsToCreate;
  /**
   * Handles that let Scheme code call the methods of the same names; each carries a selector that
   * RusoFrame switches on to reach this instance.
   */
  public final ModuleMethod androidLogForm;
  public final ModuleMethod addToFormEnvironment;
  public final ModuleMethod lookupInFormEnvironment;
  public final ModuleMethod isBoundInFormEnvironment;
  public final ModuleMethod addToGlobalVarEnvironment;
  public final ModuleMethod addToEvents;
  public final ModuleMethod addToComponents;
  public final ModuleMethod addToGlobalVars;
  public final ModuleMethod addToFormDoAfterCreation;
  public final ModuleMethod processException;
  public final ModuleMethod dispatchEvent;
  public final ModuleMethod lookupHandler;
  public final ModuleMethod defineProc;
  
  /**
   * readResolve swaps each new SimpleSymbol for the interned symbol of the same name, so these
   * fields are the same objects that Scheme code and the runtime use as keys.
   */
  static
  {
    try
    {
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
      numberSymbol = (SimpleSymbol)new SimpleSymbol("number").readResolve();
      alignHorizontalValue = IntNum.make(3);
      alignHorizontalSymbol = (SimpleSymbol)new SimpleSymbol("AlignHorizontal").readResolve();
      theNullValueSymbol = (SimpleSymbol)new SimpleSymbol("*the-null-value*").readResolve();
      getSymbol = (SimpleSymbol)new SimpleSymbol("get").readResolve();
      showSymbol = (SimpleSymbol)new SimpleSymbol("show").readResolve();
      getMessageSymbol = (SimpleSymbol)new SimpleSymbol("getMessage").readResolve();
      makeTextSymbol = (SimpleSymbol)new SimpleSymbol("makeText").readResolve();
      toastClass = Toast.class;
      replSymbol = (SimpleSymbol)new SimpleSymbol("repl").readResolve();
      formSymbol = (SimpleSymbol)new SimpleSymbol("ruso").readResolve();
      openBracketLocation = ThreadLocation.getInstance(openBracketSymbol, null);
      blockIdIndicatorLocation = ThreadLocation.getInstance(blockIdIndicatorSymbol, null);
      returnTagEnderLocation = ThreadLocation.getInstance(returnTagEnderSymbol, null);
      failureLocation = ThreadLocation.getInstance(failureSymbol, null);
      resultIndicatorLocation = ThreadLocation.getInstance(resultIndicatorSymbol, null);
      closeBracketLocation = ThreadLocation.getInstance(closeBracketSymbol, null);
    }
    catch (Throwable undeclared)
    {
      // Any failure aborts class initialization; rethrow passes the original throwable on without
      // wrapping it in a checked exception.
      throw rethrow(undeclared);
    }
  }
  
  public ruso()
  {
    // Registers this module with Kawa before its procedures are built.
    ModuleInfo.register(this);
    // The frame needs the back-reference before any ModuleMethod is invoked, because every apply
    // case dispatches through owner.
    RusoFrame frame = new RusoFrame();
    frame.owner = this;
    
    // The second argument is the selector; it must match the case label in RusoFrame's match and
    // apply switches for this procedure.
    androidLogForm = new ModuleMethod(frame, 1, androidLogFormSymbol, 4097);
    addToFormEnvironment = new ModuleMethod(frame, 2, addToFormEnvironmentSymbol, 8194);
    lookupInFormEnvironment = new ModuleMethod(frame, 3, lookupInFormEnvironmentSymbol, 8193);
    
    isBoundInFormEnvironment = new ModuleMethod(frame, 5, isBoundInFormEnvironmentSymbol, 4097);
    addToGlobalVarEnvironment = new ModuleMethod(frame, 6, addToGlobalVarEnvironmentSymbol, 8194);
    addToEvents = new ModuleMethod(frame, 7, addToEventsSymbol, 8194);
    addToComponents = new ModuleMethod(frame, 8, addToComponentsSymbol, 16388);
    addToGlobalVars = new ModuleMethod(frame, 9, addToGlobalVarsSymbol, 8194);
    addToFormDoAfterCreation = new ModuleMethod(frame, 10, addToFormDoAfterCreationSymbol, 4097);
    processException = new ModuleMethod(frame, 11, processExceptionSymbol, 4097);
    
    dispatchEvent = new ModuleMethod(frame, 12, dispatchEventSymbol, 16388);
    lookupHandler = new ModuleMethod(frame, 13, lookupHandlerSymbol, 8194);
    
    // Thunk returning null; $define binds its result to *the-null-value* in the global-variable
    // environment.
    ModuleMethod nullValueMethod = new ModuleMethod(frame, 14, null, 0);
    nullValueMethod.setProperty("source-location", "/tmp/runtime2669234715233703649.scm:546");
    nullThunk = nullValueMethod;
    // Calling this procedure with no arguments runs $define through RusoFrame selector 15.
    defineProc = new ModuleMethod(frame, 15, "$define", 0);
    formPropertiesThunk = new ModuleMethod(frame, 16, null, 0);
    replHomeUrlThunk = new ModuleMethod(frame, 17, null, 0);
    homeUrlThunk = new ModuleMethod(frame, 18, null, 0);
  }
  
  public final void run(CallContext callContext)
    throws Throwable
  {
    // Receives the property and component results written in the REPL branches below.
    Consumer result = callContext.consumer;
    // The runtime module must run before its globals are read, such as the REPL flag tested below;
    // a module that is not a Runnable is reported as a WrongType error.
    Object runtimeModule = require.find("com.google.youngandroid.runtime");
    
    Runnable runtimeRunnable;
    try
    {
      runtimeRunnable = (Runnable)runtimeModule;
    }
    catch (ClassCastException castException)
    {
      throw new WrongType(castException, "java.lang.Runnable.run()", 1, runtimeModule);
    }
    runtimeRunnable.run();
    
    debugForm = Boolean.FALSE;
    
    // With formSymbol named ruso, the form environment is named "ruso" and the global one
    // "ruso-global-vars".
    formEnvironment = Environment.make(misc.symbol$To$String(formSymbol));
    
    FString globalVarsName = strings.stringAppend(misc.symbol$To$String(formSymbol), "-global-vars");
    globalVarEnvironment = Environment.make(globalVarsName == null ? null : globalVarsName.toString());
    
    ruso = null;
    formNameSymbol = formSymbol;
    
    eventsToRegister = LList.Empty;
    componentsToCreate = LList.Empty;
    globalVarsToCreate = LList.Empty;
    formDoAfterCreation = LList.Empty;
    
    // processException reads this binding; FALSE selects the alert-dialog path instead of REPL
    // output.
    addToFormEnvironment(replSymbol, Boolean.FALSE);
    
    Object runtimeModuleAgain = require.find("com.google.youngandroid.runtime");
    Runnable runtimeRunnableAgain;
    try
    {
      runtimeRunnableAgain = (Runnable)runtimeModuleAgain;
    }
    catch (ClassCastException castException)
    {
      throw new WrongType(castException, "java.lang.Runnable.run()", 1, runtimeModuleAgain);
    }
    runtimeRunnableAgain.run();
    // In the REPL the four properties are set immediately and the Title result goes to the
    // consumer; otherwise the same work is wrapped in a promise that $define forces later.
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)
    {
      runtime.setAndCoerceProperty$Ex(formSymbol, alignHorizontalSymbol, alignHorizontalValue, numberSymbol);
      
      runtime.setAndCoerceProperty$Ex(formSymbol, screenOrientationSymbol, "sensor", textSymbol);
      
      runtime.setAndCoerceProperty$Ex(formSymbol, scrollableSymbol, Boolean.FALSE, booleanSymbol);
      
      Values.writeValues(runtime.setAndCoerceProperty$Ex(formSymbol, titleSymbol, "ruso", textSymbol), result);
    }
    else {
      addToFormDoAfterCreation(new Promise(formPropertiesThunk));}
    // Stays null until $define creates the viewer and stores it in this field by name.
    WebViewer1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)
    {
      // The REPL adds the component immediately; the normal path only queues a descriptor whose
      // init thunk sets HomeUrl after every component exists.
      Values.writeValues(runtime.addComponentWithinRepl(formSymbol, replWebViewerTypeName, webViewer1Symbol, replHomeUrlThunk), result);
    }
    else {
      addToComponents(formSymbol, webViewerTypeName, webViewer1Symbol, homeUrlThunk);}
    runtime.initRuntime();
  }
  
  /**
   * Run through formPropertiesThunk when not in the REPL; it sets the same four properties as the
   * REPL branch of run and returns the result of setting Title.
   */
  static Object setFormProperties()
    throws Throwable
  {
    runtime.setAndCoerceProperty$Ex(formSymbol, alignHorizontalSymbol, alignHorizontalValue, numberSymbol);
    
    runtime.setAndCoerceProperty$Ex(formSymbol, screenOrientationSymbol, "sensor", textSymbol);
    
    runtime.setAndCoerceProperty$Ex(formSymbol, scrollableSymbol, Boolean.FALSE, booleanSymbol);
    
    return runtime.setAndCoerceProperty$Ex(formSymbol, titleSymbol, "ruso", textSymbol);
  }
  
  /**
   * Init thunk passed to addComponentWithinRepl; it assigns the viewer's HomeUrl property as text.
   */
  static Object setReplHomeUrl()
    throws Throwable
  {
    return runtime.setAndCoerceProperty$Ex(webViewer1Symbol, homeUrlSymbol, "http://wol.jw.org/ru/wol/lv/r2/lp-u/0", textSymbol);
  }
  
  /**
   * Init thunk stored in the WebViewer1 descriptor and called by the second component pass in
   * $define, after WebViewer1 is bound in the form environment.
   */
  static Object setHomeUrl()
    throws Throwable
  {
    return runtime.setAndCoerceProperty$Ex(webViewer1Symbol, homeUrlSymbol, "http://wol.jw.org/ru/wol/lv/r2/lp-u/0", textSymbol);
  }
  
  /**
   * Discards its argument, so the messages callers format for it are never output.
   */
  public void androidLogForm(Object message)
  {
  }
  
  /**
   * The log message is formatted even though androidLogForm ignores it; the put then binds name to
   * object in the form environment.
   */
  public void addToFormEnvironment(Symbol name, Object object)
  {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", name, formEnvironment, object));
    
    formEnvironment.put(name, object);
  }
  
  // Falls back to defaultValue when there is no form environment or the name is unbound.
  public Object lookupInFormEnvironment(Symbol name, Object defaultValue)
  {
    if (formEnvironment != null && formEnvironment.isBound(name)) {
      return formEnvironment.get(name);
    }
    return defaultValue;
  }
  
  /**
   * Unlike the two-argument lookup, this reads formEnvironment without a null check, so it relies
   * on run(CallContext) having created the environment.
   */
  public boolean isBoundInFormEnvironment(Symbol name)
  {
    return formEnvironment.isBound(name);
  }
  
  public void addToGlobalVarEnvironment(Symbol name, Object object)
  {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", name, globalVarEnvironment, object));
    
    globalVarEnvironment.put(name, object);
  }
  
  /**
   * Prepends, so after addToEvents(a, x) then addToEvents(b, y) the list is ((b . y) (a . x)).
   */
  public void addToEvents(Object componentName, Object eventName)
  {
    eventsToRegister = lists.cons(lists.cons(componentName, eventName), eventsToRegister);
  }
  
  /**
   * For WebViewer1, run(CallContext) queues (ruso, the WebViewer type name, WebViewer1,
   * homeUrlThunk).
   */
  public void addToComponents(Object containerName, Object componentType, Object componentName, Object initThunk)
  {
    componentsToCreate = lists.cons(LList.list4(containerName, componentType, componentName, initThunk), componentsToCreate);
  }
  
  public void addToGlobalVars(Object var, Object valThunk)
  {
    globalVarsToCreate = lists.cons(LList.list2(var, valThunk), globalVarsToCreate);
  }
  
  public void addToFormDoAfterCreation(Object thunk)
  {
    formDoAfterCreation = lists.cons(thunk, formDoAfterCreation);
  }
  
  /**
   * ex must be a Throwable, or a WrongType error is raised and rethrown unchecked; the error is
   * always passed to ReplApplication.reportError before the mode-specific handling.
   */
  public void processException(Object ex)
  {
    try {
      Throwable throwable;
      try
      {
        throwable = (Throwable)ex;
      }
      catch (ClassCastException castException)
      {
        throw new WrongType(castException, "com.google.appinventor.components.runtime.ReplApplication.reportError(java.lang.Throwable)", 1, ex);
      }
      ReplApplication.reportError(throwable);
      
      // The one-argument lookup yields FALSE for an unbound name, so a form without a repl binding
      // takes the dialog branch.
      if (lookupInFormEnvironment(replSymbol) != Boolean.FALSE)
      {
        if (toastAllowed())
        {
          // Shows a Toast of the exception's message, built by calling makeText and show through
          // Kawa reflection.
          Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(Invoke.invokeStatic.applyN(new Object[] { toastClass, makeTextSymbol, this, Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, getMessageSymbol)), 5 }), showSymbol));
          
          // The nine parts are open bracket, "Problem", block-id indicator, "0", return-tag ender,
          // failure marker, result indicator, the exception message and close bracket,
          // concatenated in that order.
          Object[] messageParts = new Object[9];
          
          Object openBracket;
          try
          {
            // Each marker is a value stored in a thread-local location whose get() is called; an
            // unbound location is rethrown with position information attached.
            openBracket = openBracketLocation.get();
          }
          catch (UnboundLocationException unbound)
          {
            unbound.setLine("/tmp/runtime2669234715233703649.scm", 385, 33);
            throw unbound;
          }
          messageParts[0] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(openBracket, getSymbol));
          messageParts[1] = "Problem";
          
          Object blockIdIndicator;
          try
          {
            blockIdIndicator = blockIdIndicatorLocation.get();
          }
          catch (UnboundLocationException unbound)
          {
            unbound.setLine("/tmp/runtime2669234715233703649.scm", 387, 33);
            throw unbound;
          }
          messageParts[2] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(blockIdIndicator, getSymbol));
          messageParts[3] = "0";
          
          Object returnTagEnder;
          try
          {
            returnTagEnder = returnTagEnderLocation.get();
          }
          catch (UnboundLocationException unbound)
          {
            unbound.setLine("/tmp/runtime2669234715233703649.scm", 389, 33);
            throw unbound;
          }
          messageParts[4] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(returnTagEnder, getSymbol));
          
          Object failure;
          try
          {
            failure = failureLocation.get();
          }
          catch (UnboundLocationException unbound)
          {
            unbound.setLine("/tmp/runtime2669234715233703649.scm", 390, 33);
            throw unbound;
          }
          messageParts[5] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(failure, getSymbol));
          
          Object resultIndicator;
          try
          {
            resultIndicator = resultIndicatorLocation.get();
          }
          catch (UnboundLocationException unbound)
          {
            unbound.setLine("/tmp/runtime2669234715233703649.scm", 391, 33);
            throw unbound;
          }
          messageParts[6] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(resultIndicator, getSymbol));
          messageParts[7] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, getMessageSymbol));
          
          Object closeBracket;
          try
          {
            closeBracket = closeBracketLocation.get();
          }
          catch (UnboundLocationException unbound)
          {
            unbound.setLine("/tmp/runtime2669234715233703649.scm", 393, 33);
            throw unbound;
          }
          messageParts[8] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(closeBracket, getSymbol));
          
          // display writes to the current output port, and forceOutput flushes it so the whole
          // message is emitted at once.
          ports.display(strings.stringAppend(messageParts));
          ports.forceOutput();
        }
      }
      else
      {
        // Non-REPL path: YailRuntimeError supplies its own error type, any other throwable is
        // labelled "Runtime Error".
        Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, getMessageSymbol));
        
        String errorType;
        if ((ex instanceof YailRuntimeError)) {
          errorType = ((YailRuntimeError)ex).getErrorType();
        } else {
          errorType = "Runtime Error";
        }
        
        // A null message is passed to the alert as null rather than converted to text.
        RuntimeErrorAlert.alert(this, message == null ? null : message.toString(), errorType, "End Application");
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }
  
  /**
   * Returns true only when the registered name is bound to this same component object and its
   * handler runs without throwing.
   */
  @Override
  public boolean dispatchEvent(Component componentObject, String registeredComponentName, String eventName, Object[] args)
  {
    SimpleSymbol registeredSymbol = misc.string$To$Symbol(registeredComponentName);
    
    boolean handled;
    // A name with no binding at all is unregistered so the dispatcher stops delegating that event
    // to this form.
    if (isBoundInFormEnvironment(registeredSymbol))
    {
      // Identity comparison: a binding to a different object leaves the event unhandled but keeps
      // it registered.
      if (lookupInFormEnvironment(registeredSymbol) == componentObject)
      {
        Object handler = lookupHandler(registeredComponentName, eventName);
        try
        {
          // The handler receives the event arguments spread from a list built from the whole args
          // array.
          Scheme.apply.apply2(handler, LList.makeList(args, 0));
          handled = true;
        }
        catch (Throwable exception)
        {
          androidLogForm(exception.getMessage());
          exception.printStackTrace();
          // A throwing handler is reported through processException, and the event counts as not
          // handled.
          processException(exception);
          handled = false;
        }
      }
      else
      {
        handled = false;
      }
    }
    else
    {
      EventDispatcher.unregisterEventForDelegation(this, registeredComponentName, eventName);
      handled = false;
    }
    return handled;
  }
  
  /**
   * Builds the full event name from the two strings and looks it up as a symbol; the result is
   * FALSE when no handler is bound under that name.
   */
  public Object lookupHandler(Object componentName, Object eventName)
  {
    return lookupInFormEnvironment(misc.string$To$Symbol(EventDispatcher.makeFullEventName(componentName == null ? null : componentName.toString(), eventName == null ? null : eventName.toString())));
  }
  
  /**
   * The order of the steps matters: run() fills the queues, and the passes below read them in
   * queue order.
   */
  @Override
  public void $define()
  {
    try {
      Language.setDefaults(Scheme.getInstance());
      try
      {
        // An Exception from run is reported but does not stop initialization, which continues with
        // whatever was queued before the failure.
        run();
      }
      catch (Exception exception)
      {
        androidLogForm(exception.getMessage());
        processException(exception);
      }
      
      ruso = this;
      
      // Binding the form under its own symbol lets component descriptors whose container is that
      // symbol find the form as their parent.
      addToFormEnvironment(formSymbol, this);
      
      LList events = eventsToRegister;
      Pair eventPair;
      for (Object rest = events; rest != LList.Empty; rest = eventPair.getCdr())
      {
        try
        {
          eventPair = (Pair)rest;
        }
        catch (ClassCastException castException)
        {
          throw new WrongType(castException, "arg0", -2, rest);
        }
        Object eventInfo = eventPair.getCar();
        Object componentName = lists.car.apply1(eventInfo);
        String componentNameString = componentName == null ? null : componentName.toString();
        Object eventName = lists.cdr.apply1(eventInfo);
        
        // Every queued (component . event) pair is registered, so dispatchEvent receives those
        // events for this form.
        EventDispatcher.registerEventForDelegation(this, componentNameString, eventName == null ? null : eventName.toString());
      }
      
      try
      {
        // addToGlobalVars prepends and the list is reversed below, so this entry is evaluated
        // after every global queued earlier.
        addToGlobalVars(theNullValueSymbol, nullThunk);
        LList varValPairs = lists.reverse(globalVarsToCreate);
        Pair varValPair;
        for (Object rest = varValPairs; rest != LList.Empty; rest = varValPair.getCdr())
        {
          try
          {
            varValPair = (Pair)rest;
          }
          catch (ClassCastException castException)
          {
            throw new WrongType(castException, "arg0", -2, rest);
          }
          Object varVal = varValPair.getCar();
          Object var = lists.car.apply1(varVal);
          Object valThunk = lists.cadr.apply1(varVal);
          Symbol varSymbol;
          try
          {
            varSymbol = (Symbol)var;
          }
          catch (ClassCastException castException)
          {
            throw new WrongType(castException, "add-to-global-var-environment", 0, var);
          }
          // Each value thunk is called with no arguments and its result is bound under the
          // variable symbol.
          addToGlobalVarEnvironment(varSymbol, Scheme.applyToArgs.apply1(valThunk));
        }
        
        Pair thunkPair;
        // Reversing restores queue order, so deferred form properties are set before any component
        // is created.
        for (Object rest = lists.reverse(formDoAfterCreation); rest != LList.Empty; rest = thunkPair.getCdr())
        {
          try
          {
            thunkPair = (Pair)rest;
          }
          catch (ClassCastException castException)
          {
            throw new WrongType(castException, "arg0", -2, rest);
          }
          misc.force(thunkPair.getCar());
        }
        
        // Reversed once and reused by all three passes, so creation, init thunks and
        // callInitialize each follow queue order.
        LList componentDescriptors = lists.reverse(componentsToCreate);
        Pair createPair;
        for (Object rest = componentDescriptors; rest != LList.Empty; rest = createPair.getCdr())
        {
          try
          {
            createPair = (Pair)rest;
          }
          catch (ClassCastException castException)
          {
            throw new WrongType(castException, "arg0", -2, rest);
          }
          Object componentInfo = createPair.getCar();
          Object componentName = lists.caddr.apply1(componentInfo);
          lists.cadddr.apply1(componentInfo);
          Object componentType = lists.cadr.apply1(componentInfo);
          Object containerName = lists.car.apply1(componentInfo);
          Symbol containerSymbol;
          try
          {
            containerSymbol = (Symbol)containerName;
          }
          catch (ClassCastException castException)
          {
            throw new WrongType(castException, "lookup-in-form-environment", 0, containerName);
          }
          Object componentContainer = lookupInFormEnvironment(containerSymbol);
          // Constructs the component type with the container object as its single argument, e.g. a
          // WebViewer whose parent is the form.
          Object componentObject = Invoke.make.apply2(componentType, componentContainer);
          // Stores the new component in the form field of the same name (e.g. WebViewer1).
          SlotSet.set$Mnfield$Ex.apply3(this, componentName, componentObject);
          Symbol componentSymbol;
          try
          {
            componentSymbol = (Symbol)componentName;
          }
          catch (ClassCastException castException)
          {
            throw new WrongType(castException, "add-to-form-environment", 0, componentName);
          }
          addToFormEnvironment(componentSymbol, componentObject);
        }
        
        Pair initPair;
        // Runs only after every component exists and is bound, so an init thunk may refer to any
        // component; a FALSE thunk is skipped.
        for (Object rest = componentDescriptors; rest != LList.Empty; rest = initPair.getCdr())
        {
          try
          {
            initPair = (Pair)rest;
          }
          catch (ClassCastException castException)
          {
            throw new WrongType(castException, "arg0", -2, rest);
          }
          Object componentInfo = initPair.getCar();
          lists.caddr.apply1(componentInfo);
          Object initThunk = lists.cadddr.apply1(componentInfo);
          if (initThunk != Boolean.FALSE) {
            Scheme.applyToArgs.apply1(initThunk);
          }
        }
        
        Pair callPair;
        // Final pass: calls callInitialize on the object read back from the form field named by
        // each descriptor.
        for (Object rest = componentDescriptors; rest != LList.Empty; rest = callPair.getCdr())
        {
          try
          {
            callPair = (Pair)rest;
          }
          catch (ClassCastException castException)
          {
            throw new WrongType(castException, "arg0", -2, rest);
          }
          Object componentInfo = callPair.getCar();
          Object componentName = lists.caddr.apply1(componentInfo);
          lists.cadddr.apply1(componentInfo);
          callInitialize(SlotGet.field.apply2(this, componentName));
        }
      }
      catch (YailRuntimeError exception)
      {
        // Only YailRuntimeError is handled here; any other throwable reaches the outer catch and
        // is rethrown unchanged.
        processException(exception);
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }
  
  /**
   * Concatenates the names of the given symbols into one symbol, e.g. symbols a and bc give abc; a
   * non-symbol argument raises WrongType.
   */
  public static SimpleSymbol symbolAppend(Object[] symbolArgs)
    throws Throwable
  {
    LList names = LList.Empty;
    Object rest = LList.makeList(symbolArgs, 0);
    while (rest != LList.Empty)
    {
      Pair pair;
      try
      {
        pair = (Pair)rest;
      }
      catch (ClassCastException castException)
      {
        throw new WrongType(castException, "arg0", -2, rest);
      }
      rest = pair.getCdr();
      Object car = pair.getCar();
      Symbol symbol;
      try
      {
        symbol = (Symbol)car;
      }
      catch (ClassCastException castException)
      {
        throw new WrongType(castException, "symbol->string", 1, car);
      }
      // Names are collected newest first and reversed in place before string-append, keeping the
      // argument order.
      names = Pair.make(misc.symbol$To$String(symbol), names);
    }
    Object appended = Scheme.apply.apply2(strings.string$Mnappend, LList.reverseInPlace(names));
    CharSequence sequence;
    try
    {
      sequence = (CharSequence)appended;
    }
    catch (ClassCastException castException)
    {
      throw new WrongType(castException, "string->symbol", 1, appended);
    }
    return misc.string$To$Symbol(sequence);
  }
  
  static Object nullValue()
  {
    return null;
  }
  
  /**
   * Equivalent to the two-argument lookup with FALSE as the default, which callers test against
   * Boolean.FALSE.
   */
  public Object lookupInFormEnvironment(Symbol name)
  {
    return lookupInFormEnvironment(name, Boolean.FALSE);
  }
  
  @Override
  public void run()
  {
    // Swaps in a consumer that discards output, so results written by run(CallContext) are dropped
    // when started as a plain Runnable.
    CallContext context = CallContext.getInstance();
    Consumer savedConsumer = context.consumer;
    context.consumer = VoidConsumer.instance;
    Throwable failure;
    try
    {
      run(context);
      failure = null;
    }
    catch (Throwable thrown)
    {
      failure = thrown;
    }
    // Both the saved consumer and any failure from run(context) go to ModuleBody.runCleanup.
    ModuleBody.runCleanup(context, failure, savedConsumer);
  }
  
  // Rethrows any Throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    // The unchecked cast is erased, so the original throwable escapes as is; the RuntimeException
    // return type lets callers write throw rethrow(x).
    throw (T)thrown;
  }
}
