/*
 * Defines an App Inventor screen run on the Kawa Scheme runtime, which records pending setup work
 * in cons lists and later replays it to build the screen. run loads the YAIL runtime and creates
 * the form and global-variable environments. Outside the REPL it queues a property promise and a
 * component descriptor for WebViewer1; inside the REPL it applies the properties and adds the
 * component at once. $define then registers event delegation, evaluates global-variable thunks,
 * forces queued promises, instantiates components into fields and the form environment, runs their
 * init thunks and initializes them. Events return through dispatchEvent, and failures go to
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
import gnu.math.IntNum;

import kawa.lang.Promise;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.ports;
import kawa.lib.strings;
import kawa.standard.Scheme;
import kawa.standard.require;

/**
 * Runnable lets the setup in run(CallContext) execute under a fresh call context, with its output
 * discarded.
 */
public class china extends Form implements Runnable  {
  /**
   * Cleared to null in run and set to the live instance in $define, so it stays null if $define is
   * never reached.
   */
  public static china china;
  public Boolean debugForm;
  //the null value in scheme
  static ModuleMethod nullValueThunk = null;
  /**
   * Symbols naming the runtime's helper procedures, component properties and dynamic variables,
   * all created once in the static block; the six bracket and indicator symbols back the thread
   * locations that processException reads.
   */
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
  /**
   * Fully qualified type name passed in the component descriptor; $define hands it to Invoke.make
   * to build the component.
   */
  static final FString webViewerTypeName;
  static final SimpleSymbol homeUrlSymbol;
  static final SimpleSymbol webViewer1Symbol;
  /**
   * Same type name, used only on the REPL path through addComponentWithinRepl.
   */
  static final FString replWebViewerTypeName;
  static final SimpleSymbol titleSymbol;
  static final SimpleSymbol booleanSymbol;
  static final SimpleSymbol scrollableSymbol;
  static final SimpleSymbol textSymbol;
  static final SimpleSymbol screenOrientationSymbol;
  static final SimpleSymbol numberSymbol;
  /**
   * Value for the AlignHorizontal property, coerced as a number by setAndCoerceProperty$Ex.
   */
  static final IntNum alignHorizontalValue;
  static final SimpleSymbol alignHorizontalSymbol;
  static final SimpleSymbol theNullValueSymbol;
  static final SimpleSymbol getSymbol;
  static final SimpleSymbol showSymbol;
  static final SimpleSymbol getMessageSymbol;
  static final SimpleSymbol makeTextSymbol;
  /**
   * Target class for the static makeText call in processException.
   */
  static final Class toastClass;
  static final SimpleSymbol replSymbol;
  /**
   * Name of this form; it is both the target of the form property calls and the base name of the
   * two environments.
   */
  static final SimpleSymbol formSymbol;
  /**
   * Thread-bound dynamic variables resolved at call time; get() throws UnboundLocationException if
   * the runtime has not bound them.
   */
  static final Location openBracketLocation;
  static final Location blockIdIndicatorLocation;
  static final Location returnTagEnderLocation;
  static final Location failureLocation;
  static final Location resultIndicatorLocation;
  static final Location closeBracketLocation;
  /**
   * Stays null until $define sets the field whose name matches the component name WebViewer1 in
   * its descriptor.
   */
  public WebViewer WebViewer1;
  /**
   * The four queue lists are built by prepending, so each holds newest entries first; $define
   * reverses those whose order matters.
   */
  public LList componentsToCreate;
  public LList eventsToRegister;
  public LList formDoAfterCreation;
  public Environment formEnvironment;
  public Symbol formNameSymbol;
  public Environment globalVarEnvironment;
  public LList globalVarsToCreate;
  /**
   * Each wraps one selector number that ChinaFrame switches on, letting Scheme code call the
   * matching method of this instance.
   */
  public final ModuleMethod addToComponentsMethod;
  public final ModuleMethod addToEventsMethod;
  public final ModuleMethod addToFormDoAfterCreationMethod;
  public final ModuleMethod addToFormEnvironmentMethod;
  public final ModuleMethod addToGlobalVarEnvironmentMethod;
  public final ModuleMethod addToGlobalVarsMethod;
  public final ModuleMethod androidLogFormMethod;
  public final ModuleMethod defineMethod;
  public final ModuleMethod dispatchEventMethod;
  public final ModuleMethod isBoundInFormEnvironmentMethod;
  public final ModuleMethod lookupHandlerMethod;
  public final ModuleMethod lookupInFormEnvironmentMethod;
  public final ModuleMethod processExceptionMethod;
  
  /**
   * Zero-argument procedures created in the constructor: the form-property promise body, and the
   * REPL and non-REPL init thunks for WebViewer1.
   */
  static ModuleMethod formPropertiesThunk = null;
  static ModuleMethod replHomeUrlThunk = null;
  static ModuleMethod homeUrlThunk = null;

  static {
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
      webViewerTypeName = new FString("com.google.appinventor.components.runtime.WebViewer");
      homeUrlSymbol = (SimpleSymbol) new SimpleSymbol("HomeUrl").readResolve();
      webViewer1Symbol = (SimpleSymbol) new SimpleSymbol("WebViewer1").readResolve();
      replWebViewerTypeName = new FString("com.google.appinventor.components.runtime.WebViewer");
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
      formSymbol = (SimpleSymbol) new SimpleSymbol("china").readResolve();
      openBracketLocation = ThreadLocation.getInstance(openBracketSymbol, null);
      blockIdIndicatorLocation = ThreadLocation.getInstance(blockIdIndicatorSymbol, null);
      returnTagEnderLocation = ThreadLocation.getInstance(returnTagEnderSymbol, null);
      failureLocation = ThreadLocation.getInstance(failureSymbol, null);
      resultIndicatorLocation = ThreadLocation.getInstance(resultIndicatorSymbol, null);
      closeBracketLocation = ThreadLocation.getInstance(closeBracketSymbol, null);
    } catch(Throwable exception) {
      // Lets any failure escape the static initializer without declaring a checked exception.
      throw rethrow(exception);
    }
  }
  
  /**
   * Does nothing with its message, so callers still build their formatted text only to discard it.
   */
  public void androidLogForm(Object message) {}
  
  /**
   * Requires run to have created formEnvironment first; a second put for the same symbol replaces
   * the earlier binding.
   */
  public void addToFormEnvironment(Symbol variable, Object value) {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A",variable, formEnvironment, value));
    formEnvironment.put(variable, value);
  }
  
  /**
   * Falls back to ifNotFound both before run creates the environment and when the symbol is
   * unbound, so a binding whose value equals the default cannot be told apart from a missing one.
   */
  public Object lookupInFormEnvironment(Symbol variable, Object ifNotFound) {
    return (formEnvironment == null || !formEnvironment.isBound(variable)) ? ifNotFound : formEnvironment.get(variable);
  }

  public Object lookupInFormEnvironment(Symbol variable) {
    // Default false matches the runtime's false value; processException compares against
    // Boolean.FALSE, so an unset repl binding reads as not in the REPL.
    return lookupInFormEnvironment(variable, Boolean.FALSE);
  }

  public boolean isBoundInFormEnvironment(Symbol variable) {
    // Unlike the lookup, it has no null guard and needs formEnvironment to exist.
    return formEnvironment.isBound(variable);
  }

  public void addToGlobalVarEnvironment(Symbol variable, Object value) {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", variable, globalVarEnvironment, value));
    globalVarEnvironment.put(variable, value);
  }

  public void addToEvents(Object componentName, Object eventName) {
    // Stores a (component . event) pair; $define walks this list without reversing it, so
    // registration runs newest first.
    eventsToRegister = lists.cons(lists.cons(componentName, eventName), eventsToRegister);
  }

  public void addToComponents(Object containerName, Object componentType, Object componentName, Object initThunk) {
    // Descriptor layout is (container type name init-thunk); $define reads the parts back with
    // car, cadr, caddr and cadddr.
    componentsToCreate = lists.cons(LList.list4(containerName, componentType, componentName, initThunk), componentsToCreate);
  }

  public void addToGlobalVars(Object variable, Object valueThunk) {
    // Stores (variable thunk); the thunk is called only in $define, after all definitions are
    // queued.
    globalVarsToCreate = lists.cons(LList.list2(variable, valueThunk), globalVarsToCreate);
  }

  public void addToFormDoAfterCreation(Object thunk) {
    // Entries are promises forced by $define after reversal, so they run in the order they were
    // added.
    formDoAfterCreation = lists.cons(thunk, formDoAfterCreation);
  }
  
  /**
   * Swaps the context's consumer for VoidConsumer so values written during setup are dropped, then
   * hands the saved consumer and any caught throwable to ModuleBody.runCleanup.
   */
  @Override
  public void run() {
    CallContext context = CallContext.getInstance();
    Consumer savedConsumer = context.consumer;
    context.consumer = VoidConsumer.instance;
    Throwable failure;
    try {
      run(context);
      failure = null;
    } catch (Throwable ex) {
      failure = ex;
    }
    ModuleBody.runCleanup(context, failure, savedConsumer);
  }
  
  public final void run(CallContext context) throws Throwable {
    Object obj;
    Consumer result = context.consumer;
    // Running the runtime module before any runtime call makes its procedures and variables
    // available; it is run again below after the form fields are reset.
    obj = require.find("com.google.youngandroid.runtime");
      
    ((Runnable) obj).run();
      
    this.debugForm = Boolean.FALSE;
    // Environment names come from the form symbol, for example "china" and "china-global-vars".
    this.formEnvironment = Environment.make(misc.symbol$To$String(formSymbol));
    FString globalVarsName = strings.stringAppend(misc.symbol$To$String(formSymbol), "-global-vars");
    this.globalVarEnvironment = Environment.make(globalVarsName == null ? null : globalVarsName.toString());
    china.china = null;
    this.formNameSymbol = formSymbol;
    // Resetting the queues here means a repeated run starts from empty lists instead of adding to
    // old entries.
    this.eventsToRegister = LList.Empty;
    this.componentsToCreate = LList.Empty;
    this.globalVarsToCreate = LList.Empty;
    this.formDoAfterCreation = LList.Empty;
    // Binds repl to false in the form environment, which processException reads to choose between
    // REPL output and an alert dialog.
    addToFormEnvironment(replSymbol, Boolean.FALSE);
    obj = require.find("com.google.youngandroid.runtime");
      
    ((Runnable) obj).run();
      
    // Outside the REPL the properties are deferred into a promise that $define forces after the
    // global variables exist; in the REPL they are applied immediately and the last result is
    // written to the consumer.
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St == Boolean.FALSE) {
      addToFormDoAfterCreation(new Promise(formPropertiesThunk));
    } else {
      runtime.setAndCoerceProperty$Ex(formSymbol, alignHorizontalSymbol, alignHorizontalValue, numberSymbol);
      runtime.setAndCoerceProperty$Ex(formSymbol, screenOrientationSymbol, "sensor", textSymbol);
      runtime.setAndCoerceProperty$Ex(formSymbol, scrollableSymbol, Boolean.FALSE, booleanSymbol);
      Values.writeValues(runtime.setAndCoerceProperty$Ex(formSymbol, titleSymbol, "中国简体", textSymbol), result);
    }
    this.WebViewer1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      // In the REPL the component is added at once with its init thunk instead of being queued for
      // $define.
      Values.writeValues(runtime.addComponentWithinRepl(formSymbol, replWebViewerTypeName, webViewer1Symbol, replHomeUrlThunk), result);
    } else {
      addToComponents(formSymbol, webViewerTypeName, webViewer1Symbol, homeUrlThunk);
    }
    // Runs after all queuing so the runtime starts with this form's setup already recorded.
    runtime.initRuntime();
  }
  
  /**
   * Body of the form-property promise: applies the same four properties as the REPL branch of run
   * and returns the result of the last one, the title.
   */
  static Object setFormProperties(){
    runtime.setAndCoerceProperty$Ex(formSymbol, alignHorizontalSymbol, alignHorizontalValue, numberSymbol);
    runtime.setAndCoerceProperty$Ex(formSymbol, screenOrientationSymbol, "sensor", textSymbol);
    runtime.setAndCoerceProperty$Ex(formSymbol, scrollableSymbol, Boolean.FALSE, booleanSymbol);
    return runtime.setAndCoerceProperty$Ex(formSymbol, titleSymbol, "中国简体", textSymbol);
  }
  
  /**
   * Init thunk used on the REPL path; sets WebViewer1's HomeUrl as a text property.
   */
  static Object setReplHomeUrl() {
    return runtime.setAndCoerceProperty$Ex(webViewer1Symbol, homeUrlSymbol, "http://wol.jw.org/zh-Hans/wol/lv/r23/lp-chs/0", textSymbol);
  }
  	
  /**
   * Init thunk queued in the component descriptor; $define calls it after every component has been
   * created.
   */
  static Object setHomeUrl() {
    return runtime.setAndCoerceProperty$Ex(webViewer1Symbol, homeUrlSymbol, "http://wol.jw.org/zh-Hans/wol/lv/r23/lp-chs/0", textSymbol);
  }
  
  // Concatenates the names of the given symbols into a new symbol
  public static SimpleSymbol symbolAppend(final Object[] args) throws Throwable {
    // Example: symbols a and bc become strings pushed as ("bc" "a"), reversed to ("a" "bc"),
    // joined to "abc" and returned as the symbol abc.
    LList acc = LList.Empty;
    Object rest = LList.makeList(args, 0);
    while (rest != LList.Empty) {
      Pair pair;
      try {
        pair = (Pair)rest;
      }
      catch (ClassCastException ex) {
        // An improper list tail that is not a Pair ends here with a WrongType error.
        throw new WrongType(ex, "arg0", -2, rest);
      }
      rest = pair.getCdr();
      final Object car = pair.getCar();
      Symbol symbol;
      try {
        symbol = (Symbol)car;
      }catch (ClassCastException ex2) {
        throw new WrongType(ex2, "symbol->string", 1, car);
      }
      acc = Pair.make(misc.symbol$To$String(symbol), acc);
    }
    // Applies string-append to the whole list, so any number of names is joined in one call.
    final Object joined = Scheme.apply.apply2(strings.string$Mnappend, LList.reverseInPlace(acc));
    CharSequence sequence;
    try {
      sequence = (CharSequence)joined;
    }catch (ClassCastException ex3) {
      throw new WrongType(ex3, "string->symbol", 1, joined);
    }
    return misc.string$To$Symbol(sequence);
  }
  
  /**
   * Body of selector 14, bound as the thunk for *the-null-value*.
   */
  static Object nullValue(){
    return null;
  }
  
  /**
   * Registers the module and builds the ChinaFrame that dispatches every selector back to this
   * instance, so the selector numbers given here must match ChinaFrame's switches.
   */
  public china(){
    ModuleInfo.register(this);
    ChinaFrame frame = new ChinaFrame();
    frame.form = this;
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
    // Selector 14 has no name; the source-location property only labels the procedure.
    ModuleMethod nullValueMethod = new ModuleMethod(frame, 14, null, 0);
    nullValueMethod.setProperty("source-location", "/tmp/runtime2669234715233703649.scm:546");
    nullValueThunk = nullValueMethod;
    // Selector 15 lets the runtime start $define through a procedure call.
    defineMethod = new ModuleMethod(frame, 15, "$define", 0);
    formPropertiesThunk = new ModuleMethod(frame, 16, null, 0);
    replHomeUrlThunk = new ModuleMethod(frame, 17, null, 0);
    homeUrlThunk = new ModuleMethod(frame, 18, null, 0);
  }
  
  /**
   * Builds the screen from the queued work in a fixed order: events, global variables, deferred
   * promises, component construction, init thunks, then initialize. Failures inside run are
   * reported but do not stop construction; YailRuntimeErrors in the later steps go to
   * processException, and anything else is rethrown unchanged.
   */
  @Override
  public void $define() {
    try {
      // Sets Scheme as the default language before run, whose setup runs Scheme procedures.
      Language.setDefaults(Scheme.getInstance());
      try {
        run();
      }catch (Exception e) {
        androidLogForm(e.getMessage());
        processException(e);
      }
      // Binding the form symbol here lets components whose container is the form find this
      // instance when they are built below.
      china.china = this;
      addToFormEnvironment(formSymbol, this);
      Pair eventPair;
      for (Object rest = this.eventsToRegister; rest != LList.Empty; rest = eventPair.getCdr()) {
        try {
          eventPair = (Pair)rest;
        } catch (ClassCastException ex) {
          throw new WrongType(ex, "arg0", -2, rest);
        }
        Object eventInfo = eventPair.getCar();
        Object componentName = lists.car.apply1(eventInfo);
        String componentNameString = componentName == null ? null : componentName.toString();
        Object eventName = lists.cdr.apply1(eventInfo);
        // A null component or event name is passed on as a null string.
        EventDispatcher.registerEventForDelegation(this, componentNameString, eventName == null ? null : eventName.toString());
      }
      try {
        // Added last, so after reversal it is evaluated after the app's own globals; for queued x
        // then y the reversed list is (x y *the-null-value*).
        addToGlobalVars(theNullValueSymbol, nullValueThunk);
        Pair globalVarPair;
        for (Object rest = lists.reverse(this.globalVarsToCreate); rest != LList.Empty; rest = globalVarPair.getCdr()) {
          try {
            globalVarPair = (Pair)rest;
          } catch (ClassCastException ex) {
            throw new WrongType(ex, "arg0", -2, rest);
          }
          Object varVal = globalVarPair.getCar();
          Object variable = lists.car.apply1(varVal);
          Object valueThunk = lists.cadr.apply1(varVal);
          Symbol symbol;
          try {
            symbol = (Symbol) variable;
          } catch (ClassCastException ex) {
            throw new WrongType(ex, "add-to-global-var-environment", 0, variable);
          }
          // Each thunk is called with no arguments, and its value becomes the global variable's
          // value.
          addToGlobalVarEnvironment(symbol, Scheme.applyToArgs.apply1(valueThunk));
        }
        Pair thunkPair;
        for (Object rest = lists.reverse(this.formDoAfterCreation); rest != LList.Empty; rest = thunkPair.getCdr()) {
          try {
            thunkPair = (Pair)rest;
          } catch (ClassCastException ex) {
            throw new WrongType(ex, "arg0", -2, rest);
          }
          // Forces each deferred promise, such as the form-property promise queued in run, in the
          // order it was queued.
          misc.force(thunkPair.getCar());
        }
        // Reversed once and reused by the next three loops, so creation, init thunks and
        // initialize all follow queue order.
        Object componentDescriptors = lists.reverse(this.componentsToCreate);
        Pair createPair;
        for (Object rest = componentDescriptors; rest != LList.Empty; rest = createPair.getCdr()) {
          try {
            createPair = (Pair)rest;
          } catch (ClassCastException ex) {
            throw new WrongType(ex, "arg0", -2, rest);
          }
          Object componentInfo = createPair.getCar();
          Object componentName = lists.caddr.apply1(componentInfo);
          // The init thunk is read but not needed in this pass.
          lists.cadddr.apply1(componentInfo);
          Object componentType = lists.cadr.apply1(componentInfo);
          Object containerName = lists.car.apply1(componentInfo);
          Symbol containerSymbol;
          try {
            containerSymbol = (Symbol) containerName;
          } catch (ClassCastException ex) {
            throw new WrongType(ex, "lookup-in-form-environment", 0, containerName);
          }
          // Invoke.make builds the component with its container object as the constructor
          // argument; the container must already be in the form environment, otherwise lookup
          // returns false and that is passed instead.
          Object componentObject = Invoke.make.apply2(componentType, lookupInFormEnvironment(containerSymbol));
          // Stores the new component in the field named by the component symbol, for example the
          // WebViewer1 field.
          SlotSet.set$Mnfield$Ex.apply3(this, componentName, componentObject);
          Symbol componentSymbol;
          try {
            componentSymbol = (Symbol) componentName;
          } catch (ClassCastException ex) {
            throw new WrongType(ex, "add-to-form-environment", 0, componentName);
          }
          addToFormEnvironment(componentSymbol, componentObject);
        }
        Pair initPair;
        for (Object rest = componentDescriptors; rest != LList.Empty; rest = initPair.getCdr()) {
          try {
            initPair = (Pair)rest;
          } catch (ClassCastException ex) {
            throw new WrongType(ex, "arg0", -2, rest);
          }
          Object componentInfo = initPair.getCar();
          lists.caddr.apply1(componentInfo);
          Object initThunk = lists.cadddr.apply1(componentInfo);
          // A false init thunk means the component has no property setup and is skipped.
          if (initThunk != Boolean.FALSE) {
            Scheme.applyToArgs.apply1(initThunk);
          }
        }
        Pair initializePair;
        for (Object rest = componentDescriptors; rest != LList.Empty; rest = initializePair.getCdr()) {
          try {
            initializePair = (Pair)rest;
          } catch (ClassCastException ex) {
            throw new WrongType(ex, "arg0", -2, rest);
          }
          Object componentInfo = initializePair.getCar();
          Object componentName = lists.caddr.apply1(componentInfo);
          lists.cadddr.apply1(componentInfo);
          // Runs only after every component exists and its init thunk has run, reading each back
          // from its field.
          callInitialize(SlotGet.field.apply2(this, componentName));
        }
      } catch (YailRuntimeError e2) {
        processException(e2);
      }
    } catch (Throwable error) {
      throw rethrow(error);
    }
  }
  
  /**
   * Reports the throwable to ReplApplication, then either shows it in the REPL or opens a
   * runtime-error alert that offers to end the application; a non-Throwable argument raises
   * WrongType before anything is reported.
   */
  public void processException(Object exception) {
    try {
      Throwable th;
      try {
        th = (Throwable)exception;
      }
      catch (ClassCastException ex2) {
        throw new WrongType(ex2, "com.google.appinventor.components.runtime.ReplApplication.reportError(java.lang.Throwable)", 1, exception);
      }
      ReplApplication.reportError(th);
      // Any value other than false for repl selects REPL output, and there nothing is shown unless
      // toastAllowed() is true.
      if (lookupInFormEnvironment(replSymbol) != Boolean.FALSE) {
        if (toastAllowed()) {
          // Shows a toast built from the exception's getMessage text before writing the framed
          // message.
          Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(Invoke.invokeStatic
              .applyN(new Object[] {
                  toastClass,
                  makeTextSymbol, this,
                  Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(exception, getMessageSymbol)),
                  5 }),
              showSymbol));
          // Nine parts in order: open bracket, "Problem", block-id indicator, "0", return-tag
          // ender, failure, result indicator, message, close bracket; each marker is the value
          // returned by calling get on its thread-bound variable.
          Object[] parts = new Object[9];
          Object openBracket;
          try {
            openBracket = openBracketLocation.get();
          } catch (UnboundLocationException ex) {
            // Attaches a source position to the unbound-variable error before passing it on; the
            // same pattern repeats for each marker below.
            ex.setLine("/tmp/runtime2669234715233703649.scm", 385, 33);
            throw ex;
          }
          parts[0] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(openBracket, getSymbol));
          parts[1] = "Problem";
          Object blockIdIndicator;
          try {
            blockIdIndicator = blockIdIndicatorLocation.get();
          } catch (UnboundLocationException ex) {
            ex.setLine("/tmp/runtime2669234715233703649.scm", 387, 33);
            throw ex;
          }
          parts[2] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(blockIdIndicator, getSymbol));
          parts[3] = "0";
          Object returnTagEnder;
          try {
            returnTagEnder = returnTagEnderLocation.get();
          } catch (UnboundLocationException ex) {
            ex.setLine("/tmp/runtime2669234715233703649.scm", 389, 33);
            throw ex;
          }
          parts[4] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(returnTagEnder, getSymbol));
          Object failure;
          try {
            failure = failureLocation.get();
          } catch (UnboundLocationException ex) {
            ex.setLine("/tmp/runtime2669234715233703649.scm", 390, 33);
            throw ex;
          }
          parts[5] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(failure, getSymbol));
          Object resultIndicator;
          try {
            resultIndicator = resultIndicatorLocation.get();
          } catch (UnboundLocationException ex) {
            ex.setLine("/tmp/runtime2669234715233703649.scm", 391, 33);
            throw ex;
          }
          parts[6] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(resultIndicator, getSymbol));
          parts[7] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(exception, getMessageSymbol));
          Object closeBracket;
          try {
            closeBracket = closeBracketLocation.get();
          } catch (UnboundLocationException ex) {
            ex.setLine("/tmp/runtime2669234715233703649.scm", 393, 33);
            throw ex;
          }
          parts[8] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(closeBracket, getSymbol));
          ports.display(strings.stringAppend(parts));
          // Flushes so the framed message is sent immediately rather than held in the port buffer.
          ports.forceOutput();
        }
      } else {
        Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart
            .apply2(exception, getMessageSymbol));
        // The alert title is the YailRuntimeError's error type, or "Runtime Error" for any other
        // throwable.
        RuntimeErrorAlert.alert(this, (message == null) ? null : message.toString(),
            (exception instanceof YailRuntimeError) ? ((YailRuntimeError)exception).getErrorType() : "Runtime Error", "End Application");
      }
    } catch (Throwable error) {
      throw rethrow(error);
    }
  }
  
  /**
   * Returns true when the handler ran; returns false when the name is unbound, when it is bound to
   * a different object than the event source, or when the handler threw, in which case the failure
   * is also sent to processException.
   */
  @Override
  public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args) {
    Symbol registeredSymbol = misc.string$To$Symbol(componentName);
    boolean handled = true;
    if (isBoundInFormEnvironment(registeredSymbol)) {
      // Identity check ensures the bound name still refers to the component that raised the event.
      if (lookupInFormEnvironment(registeredSymbol) == component) {
        Object handler = lookupHandler(componentName, eventName);
        try {
          // Event arguments are turned into a Scheme list and applied as the handler's parameters.
          Scheme.apply.apply2(handler, LList.makeList(args, 0));
        } catch (Throwable th) {
          androidLogForm(th.getMessage());
          th.printStackTrace();
          processException(th);
          return false;
        }
      } else {
        handled = false;
      }
    } else {
      // An unbound name stops further delegation of this component-event pair to the form.
      EventDispatcher.unregisterEventForDelegation(this, componentName, eventName);
      handled = false;
    }
    return handled;
  }
  
  public Object lookupHandler(Object componentName, Object eventName) {
    // The handler's symbol is the combined name from EventDispatcher.makeFullEventName; if it is
    // unbound the result is false.
    return lookupInFormEnvironment(misc.string$To$Symbol(EventDispatcher.makeFullEventName((componentName == null) ? null : componentName.toString(), 
          (eventName != null) ? eventName.toString() : null)));
  }

  // Throws any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the original throwable propagates unchanged
    // whether checked or not; the RuntimeException return type only lets callers write throw
    // rethrow(e).
    throw (T) thrown;
  }
}
