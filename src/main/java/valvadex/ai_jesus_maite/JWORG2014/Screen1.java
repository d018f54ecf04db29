/*
 * Defines a screen of six labels and seven picture buttons laid out in two table arrangements,
 * where each button opens another screen when clicked. run(CallContext) describes the screen. When
 * the runtime reports the REPL, it applies properties and adds components at once; otherwise it
 * queues screen settings, component descriptors, Click handlers and event names in the form's
 * lists and environment. $define then calls run, registers the queued events, binds globals,
 * forces the deferred screen settings, creates each component inside its container, runs each
 * property thunk and initializes each component. dispatchEvent later maps a component and event
 * name to the handler bound in the form environment, and processException reports failures through
 * the REPL or an alert.
 */
package valvadex.ai_jesus_maite.JWORG2014;

import android.widget.Toast;

import com.google.appinventor.components.runtime.Button;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HandlesEventDispatching;
import com.google.appinventor.components.runtime.Label;
import com.google.appinventor.components.runtime.ReplApplication;
import com.google.appinventor.components.runtime.TableArrangement;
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
import gnu.lists.PairWithPosition;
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
 * Extends Form so the App Inventor runtime can host it, and implements Runnable so run() can
 * execute the screen body with its output discarded.
 */
public class Screen1 extends Form implements Runnable {

  /**
   * Static handle on the live screen: run sets it to null and $define sets it to this only after
   * run returns, so code reading it while run is executing sees null.
   */
  public static Screen1 Screen1;

  /**
   * These thunk fields are static but are assigned by the constructor, and run(CallContext) passes
   * them to addToComponents or addComponentWithinRepl, so a Screen1 must be constructed before run
   * is called or those calls receive null.
   */
  static ModuleMethod nullValueThunk = null;
  static ModuleMethod label6Thunk = null;
  static ModuleMethod replEspanolThunk = null;
  static ModuleMethod espanolThunk = null;
  static ModuleMethod replInglesThunk = null;
  static ModuleMethod inglesThunk = null;
  static ModuleMethod replFrancesThunk = null;
  static ModuleMethod francesThunk = null;
  static ModuleMethod replPortuguesThunk = null;
  static ModuleMethod portuguesThunk = null;
  static ModuleMethod replChinoThunk = null;
  static ModuleMethod formPropertiesThunk = null;
  static ModuleMethod chinoThunk = null;
  static ModuleMethod replAlemanThunk = null;
  static ModuleMethod alemanThunk = null;
  static ModuleMethod replRusiaThunk = null;
  static ModuleMethod rusiaThunk = null;
  static ModuleMethod replLabel2Thunk = null;
  static ModuleMethod label2Thunk = null;
  static ModuleMethod replLabel5Thunk = null;
  static ModuleMethod label5Thunk = null;
  static ModuleMethod replLabel4Thunk = null;
  static ModuleMethod label4Thunk = null;
  static ModuleMethod replLabel6Thunk = null;
  /**
   * Symbols for runtime variables, form procedures, components, handler names and property names,
   * each created once in the static block below.
   */
  static final SimpleSymbol CLOSE_BRACKET_SYM;
  static final SimpleSymbol RESULT_INDICATOR_SYM;
  static final SimpleSymbol FAILURE_SYM;
  static final SimpleSymbol RETURN_TAG_ENDER_SYM;
  static final SimpleSymbol BLOCK_ID_INDICATOR_SYM;
  static final SimpleSymbol OPEN_BRACKET_SYM;
  static final SimpleSymbol LOOKUP_HANDLER_SYM;
  static final SimpleSymbol DISPATCH_EVENT_SYM;
  static final SimpleSymbol PROCESS_EXCEPTION_SYM;
  static final SimpleSymbol ADD_TO_FORM_DO_AFTER_CREATION_SYM;
  static final SimpleSymbol ADD_TO_GLOBAL_VARS_SYM;
  static final SimpleSymbol ADD_TO_COMPONENTS_SYM;
  static final SimpleSymbol ADD_TO_EVENTS_SYM;
  static final SimpleSymbol ADD_TO_GLOBAL_VAR_ENVIRONMENT_SYM;
  static final SimpleSymbol IS_BOUND_IN_FORM_ENVIRONMENT_SYM;
  static final SimpleSymbol LOOKUP_IN_FORM_ENVIRONMENT_SYM;
  static final SimpleSymbol ADD_TO_FORM_ENVIRONMENT_SYM;
  static final SimpleSymbol ANDROID_LOG_FORM_SYM;
  static final SimpleSymbol RUSIA_CLICK_SYM;
  static final SimpleSymbol TEXT_SYM;
  /**
   * Each *_CLICK_POS is built the same way and is only handed to callYailPrimitive by its matching
   * Click handler.
   */
  static final PairWithPosition RUSIA_CLICK_POS;
  /**
   * Class-name strings that Invoke.make uses in $define to construct the component; the _REPL twin
   * carries the same name for addComponentWithinRepl.
   */
  static final FString RUSIA_TYPE;
  static final SimpleSymbol RUSIA_SYM;
  static final FString RUSIA_TYPE_REPL;
  static final SimpleSymbol ALEMAN_CLICK_SYM;
  static final PairWithPosition ALEMAN_CLICK_POS;
  static final FString ALEMAN_TYPE;
  static final SimpleSymbol ALEMAN_SYM;
  static final FString ALEMAN_TYPE_REPL;
  static final SimpleSymbol CHINO_CLICK_SYM;
  static final PairWithPosition CHINO_CLICK_POS;
  static final FString CHINO_TYPE;
  static final SimpleSymbol CHINO_SYM;
  static final FString CHINO_TYPE_REPL;
  static final FString TABLE_ARRANGEMENT2_TYPE;
  static final SimpleSymbol TABLE_ARRANGEMENT2_SYM;
  static final FString TABLE_ARRANGEMENT2_TYPE_REPL;
  static final SimpleSymbol PORTUGUES_CLICK_SYM;
  static final PairWithPosition PORTUGUES_CLICK_POS;
  static final FString PORTUGUES_TYPE;
  static final SimpleSymbol PORTUGUES_SYM;
  static final FString PORTUGUES_TYPE_REPL;
  static final SimpleSymbol FRANCES_CLICK_SYM;
  static final PairWithPosition FRANCES_CLICK_POS;
  static final FString FRANCES_TYPE;
  static final SimpleSymbol FRANCES_SYM;
  static final FString FRANCES_TYPE_REPL;
  static final SimpleSymbol INGLES_CLICK_SYM;
  static final PairWithPosition INGLES_CLICK_POS;
  static final FString INGLES_TYPE;
  /**
   * ONE and ZERO are the Row and Column values of the button grids; NINE is the VersionCode and
   * THREE the AlignHorizontal value set on the screen.
   */
  static final IntNum ONE;
  static final SimpleSymbol INGLES_SYM;
  static final FString INGLES_TYPE_REPL;
  static final SimpleSymbol CLICK_SYM;
  static final SimpleSymbol ESPANOL_CLICK_SYM;
  static final PairWithPosition ESPANOL_CLICK_POS;
  static final FString ESPANOL_TYPE;
  static final SimpleSymbol ROW_SYM;
  static final SimpleSymbol IMAGE_SYM;
  static final IntNum ZERO;
  static final SimpleSymbol COLUMN_SYM;
  static final SimpleSymbol ESPANOL_SYM;
  static final FString ESPANOL_TYPE_REPL;
  static final FString TABLE_ARRANGEMENT1_TYPE;
  static final SimpleSymbol TABLE_ARRANGEMENT1_SYM;
  static final FString TABLE_ARRANGEMENT1_TYPE_REPL;
  static final FString LABEL3_TYPE;
  static final SimpleSymbol LABEL3_SYM;
  static final FString LABEL3_TYPE_REPL;
  static final FString LABEL6_TYPE;
  static final SimpleSymbol LABEL6_SYM;
  static final FString LABEL6_TYPE_REPL;
  static final FString LABEL4_TYPE;
  static final SimpleSymbol LABEL4_SYM;
  static final FString LABEL4_TYPE_REPL;
  static final FString LABEL5_TYPE;
  static final SimpleSymbol LABEL5_SYM;
  static final FString LABEL5_TYPE_REPL;
  static final FString LABEL2_TYPE;
  static final SimpleSymbol TEXT_PROP_SYM;
  static final SimpleSymbol LABEL2_SYM;
  static final FString LABEL2_TYPE_REPL;
  static final FString LABEL1_TYPE;
  static final SimpleSymbol LABEL1_SYM;
  static final FString LABEL1_TYPE_REPL;
  static final SimpleSymbol VERSION_NAME_SYM;
  static final IntNum NINE;
  static final SimpleSymbol VERSION_CODE_SYM;
  static final SimpleSymbol TITLE_SYM;
  static final SimpleSymbol SCREEN_ORIENTATION_SYM;
  static final SimpleSymbol NUMBER_SYM;
  static final IntNum THREE;
  static final SimpleSymbol ALIGN_HORIZONTAL_SYM;
  static final SimpleSymbol NULL_VALUE_SYM;
  static final SimpleSymbol GET_SYM;
  static final SimpleSymbol SHOW_SYM;
  static final SimpleSymbol GET_MESSAGE_SYM;
  static final SimpleSymbol MAKE_TEXT_SYM;
  /**
   * Target class for the static makeText call in processException.
   */
  static final Class TOAST_CLASS;
  static final SimpleSymbol REPL_SYM;
  static final SimpleSymbol SCREEN1_SYM;
  /**
   * Thread locations of runtime variables whose values processException reads to frame a REPL
   * error report; get() on one with no binding throws UnboundLocationException.
   */
  static final Location locOpenBracket;
  static final Location locBlockIdIndicator;
  static final Location locReturnTagEnder;
  static final Location locFailure;
  static final Location locResultIndicator;
  static final Location locCloseBracket;
  public Boolean $Stdebug$Mnform$St;
  /**
   * Component fields stay null until $define creates each component and stores it here by
   * reflection, matching the field name to the component symbol, so a field cannot be renamed
   * without its symbol.
   */
  public Button Chino;
  public Label Label1;
  public Label Label2;
  public Label Label3;
  public Label Label4;
  public Label Label5;
  public Label Label6;
  public TableArrangement TableArrangement1;
  public TableArrangement TableArrangement2;
  public Button aleman;
  /**
   * Pending component descriptors, newest first; each entry is a four-item list of container
   * symbol, class name, component symbol and property thunk or FALSE.
   */
  public LList components$Mnto$Mncreate;
  public Button espanol;
  /**
   * Pending event registrations as (component . event) pairs, newest first.
   */
  public LList events$Mnto$Mnregister;
  /**
   * Promises that $define forces before creating components; run adds only the screen-properties
   * promise.
   */
  public LList form$Mndo$Mnafter$Mncreation;
  /**
   * Maps symbols to the form, its components and the Click handler procedures; component creation
   * and dispatchEvent both look names up here.
   */
  public Environment form$Mnenvironment;
  public Symbol form$Mnname$Mnsymbol;
  public Button frances;
  /**
   * Holds the globals that $define creates; in this screen only *the-null-value* is added.
   */
  public Environment global$Mnvar$Mnenvironment;
  /**
   * Pending (symbol thunk) pairs, newest first.
   */
  public LList global$Mnvars$Mnto$Mncreate;
  public Button ingles;
  public Button portugues;
  public Button rusia;
  /**
   * Procedure objects for the form's helper routines and Click handlers, built once per instance
   * in the constructor.
   */
  public final ModuleMethod android$Mnlog$Mnform;
  public final ModuleMethod add$Mnto$Mnform$Mnenvironment;
  public final ModuleMethod lookup$Mnin$Mnform$Mnenvironment;
  public final ModuleMethod is$Mnbound$Mnin$Mnform$Mnenvironment;
  public final ModuleMethod add$Mnto$Mnglobal$Mnvar$Mnenvironment;
  public final ModuleMethod add$Mnto$Mnevents;
  public final ModuleMethod add$Mnto$Mncomponents;
  public final ModuleMethod add$Mnto$Mnglobal$Mnvars;
  public final ModuleMethod add$Mnto$Mnform$Mndo$Mnafter$Mncreation;
  public final ModuleMethod process$Mnexception;
  public final ModuleMethod dispatchEvent;
  public final ModuleMethod lookup$Mnhandler;
  public final ModuleMethod $define;
  public final ModuleMethod espanol$Click;
  public final ModuleMethod ingles$Click;
  public final ModuleMethod frances$Click;
  public final ModuleMethod portugues$Click;
  public final ModuleMethod Chino$Click;
  public final ModuleMethod aleman$Click;
  public final ModuleMethod rusia$Click;

  static
  {
    try
    {
      // readResolve returns the shared interned symbol for the name, so each symbol built here is
      // the one the runtime uses for that name.
      CLOSE_BRACKET_SYM = (SimpleSymbol) new SimpleSymbol("*close-bracket*").readResolve();
      RESULT_INDICATOR_SYM = (SimpleSymbol) new SimpleSymbol("*result-indicator*").readResolve();
      FAILURE_SYM = (SimpleSymbol) new SimpleSymbol("*failure*").readResolve();
      RETURN_TAG_ENDER_SYM = (SimpleSymbol) new SimpleSymbol("*return-tag-ender*").readResolve();
      BLOCK_ID_INDICATOR_SYM = (SimpleSymbol) new SimpleSymbol("*block-id-indicator*").readResolve();
      OPEN_BRACKET_SYM = (SimpleSymbol) new SimpleSymbol("*open-bracket*").readResolve();
      LOOKUP_HANDLER_SYM = (SimpleSymbol) new SimpleSymbol("lookup-handler").readResolve();
      DISPATCH_EVENT_SYM = (SimpleSymbol) new SimpleSymbol("dispatchEvent").readResolve();
      PROCESS_EXCEPTION_SYM = (SimpleSymbol) new SimpleSymbol("process-exception").readResolve();
      ADD_TO_FORM_DO_AFTER_CREATION_SYM = (SimpleSymbol) new SimpleSymbol("add-to-form-do-after-creation").readResolve();
      ADD_TO_GLOBAL_VARS_SYM = (SimpleSymbol) new SimpleSymbol("add-to-global-vars").readResolve();
      ADD_TO_COMPONENTS_SYM = (SimpleSymbol) new SimpleSymbol("add-to-components").readResolve();
      ADD_TO_EVENTS_SYM = (SimpleSymbol) new SimpleSymbol("add-to-events").readResolve();
      ADD_TO_GLOBAL_VAR_ENVIRONMENT_SYM = (SimpleSymbol) new SimpleSymbol("add-to-global-var-environment").readResolve();
      IS_BOUND_IN_FORM_ENVIRONMENT_SYM = (SimpleSymbol) new SimpleSymbol("is-bound-in-form-environment").readResolve();
      LOOKUP_IN_FORM_ENVIRONMENT_SYM = (SimpleSymbol) new SimpleSymbol("lookup-in-form-environment").readResolve();
      ADD_TO_FORM_ENVIRONMENT_SYM = (SimpleSymbol) new SimpleSymbol("add-to-form-environment").readResolve();
      ANDROID_LOG_FORM_SYM = (SimpleSymbol) new SimpleSymbol("android-log-form").readResolve();
      RUSIA_CLICK_SYM = (SimpleSymbol) new SimpleSymbol("rusia$Click").readResolve();
      TEXT_SYM = (SimpleSymbol) new SimpleSymbol("text").readResolve();
      // The one-element list (text) is tied to a source file and position; only the matching
      // handler's callYailPrimitive call receives it.
      RUSIA_CLICK_POS = PairWithPosition.make(TEXT_SYM, LList.Empty,
          "/tmp/1420269759020_0.9501847280457516-0/youngandroidproject/../src/valvadex/ai_example_user/JWORG2014/Screen1.yail",
          466947);
      RUSIA_TYPE = new FString("com.google.appinventor.components.runtime.Button");
      RUSIA_SYM = (SimpleSymbol) new SimpleSymbol("rusia").readResolve();
      RUSIA_TYPE_REPL = new FString("com.google.appinventor.components.runtime.Button");
      ALEMAN_CLICK_SYM = (SimpleSymbol) new SimpleSymbol("aleman$Click").readResolve();
      ALEMAN_CLICK_POS = PairWithPosition.make(TEXT_SYM, LList.Empty,
          "/tmp/1420269759020_0.9501847280457516-0/youngandroidproject/../src/valvadex/ai_example_user/JWORG2014/Screen1.yail",
          417795);
      ALEMAN_TYPE = new FString("com.google.appinventor.components.runtime.Button");
      ALEMAN_SYM = (SimpleSymbol) new SimpleSymbol("aleman").readResolve();
      ALEMAN_TYPE_REPL = new FString("com.google.appinventor.components.runtime.Button");
      CHINO_CLICK_SYM = (SimpleSymbol) new SimpleSymbol("Chino$Click").readResolve();
      CHINO_CLICK_POS = PairWithPosition.make(TEXT_SYM, LList.Empty,
          "/tmp/1420269759020_0.9501847280457516-0/youngandroidproject/../src/valvadex/ai_example_user/JWORG2014/Screen1.yail",
          368643);
      CHINO_TYPE = new FString("com.google.appinventor.components.runtime.Button");
      CHINO_SYM = (SimpleSymbol) new SimpleSymbol("Chino").readResolve();
      CHINO_TYPE_REPL = new FString("com.google.appinventor.components.runtime.Button");
      TABLE_ARRANGEMENT2_TYPE = new FString("com.google.appinventor.components.runtime.TableArrangement");
      TABLE_ARRANGEMENT2_SYM = (SimpleSymbol) new SimpleSymbol("TableArrangement2").readResolve();
      TABLE_ARRANGEMENT2_TYPE_REPL = new FString("com.google.appinventor.components.runtime.TableArrangement");
      PORTUGUES_CLICK_SYM = (SimpleSymbol) new SimpleSymbol("portugues$Click").readResolve();
      PORTUGUES_CLICK_POS = PairWithPosition.make(TEXT_SYM, LList.Empty,
          "/tmp/1420269759020_0.9501847280457516-0/youngandroidproject/../src/valvadex/ai_example_user/JWORG2014/Screen1.yail",
          311299);
      PORTUGUES_TYPE = new FString("com.google.appinventor.components.runtime.Button");
      PORTUGUES_SYM = (SimpleSymbol) new SimpleSymbol("portugues").readResolve();
      PORTUGUES_TYPE_REPL = new FString("com.google.appinventor.components.runtime.Button");
      FRANCES_CLICK_SYM = (SimpleSymbol) new SimpleSymbol("frances$Click").readResolve();
      FRANCES_CLICK_POS = PairWithPosition.make(TEXT_SYM, LList.Empty,
          "/tmp/1420269759020_0.9501847280457516-0/youngandroidproject/../src/valvadex/ai_example_user/JWORG2014/Screen1.yail",
          262147);
      FRANCES_TYPE = new FString("com.google.appinventor.components.runtime.Button");
      FRANCES_SYM = (SimpleSymbol) new SimpleSymbol("frances").readResolve();
      FRANCES_TYPE_REPL = new FString("com.google.appinventor.components.runtime.Button");
      INGLES_CLICK_SYM = (SimpleSymbol) new SimpleSymbol("ingles$Click").readResolve();
      INGLES_CLICK_POS = PairWithPosition.make(TEXT_SYM, LList.Empty,
          "/tmp/1420269759020_0.9501847280457516-0/youngandroidproject/../src/valvadex/ai_example_user/JWORG2014/Screen1.yail",
          212995);
      INGLES_TYPE = new FString("com.google.appinventor.components.runtime.Button");
      ONE = IntNum.make(1);
      INGLES_SYM = (SimpleSymbol) new SimpleSymbol("ingles").readResolve();
      INGLES_TYPE_REPL = new FString("com.google.appinventor.components.runtime.Button");
      CLICK_SYM = (SimpleSymbol) new SimpleSymbol("Click").readResolve();
      ESPANOL_CLICK_SYM = (SimpleSymbol) new SimpleSymbol("espanol$Click").readResolve();
      ESPANOL_CLICK_POS = PairWithPosition.make(TEXT_SYM, LList.Empty,
          "/tmp/1420269759020_0.9501847280457516-0/youngandroidproject/../src/valvadex/ai_example_user/JWORG2014/Screen1.yail",
          163843);
      ESPANOL_TYPE = new FString("com.google.appinventor.components.runtime.Button");
      ROW_SYM = (SimpleSymbol) new SimpleSymbol("Row").readResolve();
      IMAGE_SYM = (SimpleSymbol) new SimpleSymbol("Image").readResolve();
      ZERO = IntNum.make(0);
      COLUMN_SYM = (SimpleSymbol) new SimpleSymbol("Column").readResolve();
      ESPANOL_SYM = (SimpleSymbol) new SimpleSymbol("espanol").readResolve();
      ESPANOL_TYPE_REPL = new FString("com.google.appinventor.components.runtime.Button");
      TABLE_ARRANGEMENT1_TYPE = new FString("com.google.appinventor.components.runtime.TableArrangement");
      TABLE_ARRANGEMENT1_SYM = (SimpleSymbol) new SimpleSymbol("TableArrangement1").readResolve();
      TABLE_ARRANGEMENT1_TYPE_REPL = new FString("com.google.appinventor.components.runtime.TableArrangement");
      LABEL3_TYPE = new FString("com.google.appinventor.components.runtime.Label");
      LABEL3_SYM = (SimpleSymbol) new SimpleSymbol("Label3").readResolve();
      LABEL3_TYPE_REPL = new FString("com.google.appinventor.components.runtime.Label");
      LABEL6_TYPE = new FString("com.google.appinventor.components.runtime.Label");
      LABEL6_SYM = (SimpleSymbol) new SimpleSymbol("Label6").readResolve();
      LABEL6_TYPE_REPL = new FString("com.google.appinventor.components.runtime.Label");
      LABEL4_TYPE = new FString("com.google.appinventor.components.runtime.Label");
      LABEL4_SYM = (SimpleSymbol) new SimpleSymbol("Label4").readResolve();
      LABEL4_TYPE_REPL = new FString("com.google.appinventor.components.runtime.Label");
      LABEL5_TYPE = new FString("com.google.appinventor.components.runtime.Label");
      LABEL5_SYM = (SimpleSymbol) new SimpleSymbol("Label5").readResolve();
      LABEL5_TYPE_REPL = new FString("com.google.appinventor.components.runtime.Label");
      LABEL2_TYPE = new FString("com.google.appinventor.components.runtime.Label");
      TEXT_PROP_SYM = (SimpleSymbol) new SimpleSymbol("Text").readResolve();
      LABEL2_SYM = (SimpleSymbol) new SimpleSymbol("Label2").readResolve();
      LABEL2_TYPE_REPL = new FString("com.google.appinventor.components.runtime.Label");
      LABEL1_TYPE = new FString("com.google.appinventor.components.runtime.Label");
      LABEL1_SYM = (SimpleSymbol) new SimpleSymbol("Label1").readResolve();
      LABEL1_TYPE_REPL = new FString("com.google.appinventor.components.runtime.Label");
      VERSION_NAME_SYM = (SimpleSymbol) new SimpleSymbol("VersionName").readResolve();
      NINE = IntNum.make(9);
      VERSION_CODE_SYM = (SimpleSymbol) new SimpleSymbol("VersionCode").readResolve();
      TITLE_SYM = (SimpleSymbol) new SimpleSymbol("Title").readResolve();
      SCREEN_ORIENTATION_SYM = (SimpleSymbol) new SimpleSymbol("ScreenOrientation").readResolve();
      NUMBER_SYM = (SimpleSymbol) new SimpleSymbol("number").readResolve();
      THREE = IntNum.make(3);
      ALIGN_HORIZONTAL_SYM = (SimpleSymbol) new SimpleSymbol("AlignHorizontal").readResolve();
      NULL_VALUE_SYM = (SimpleSymbol) new SimpleSymbol("*the-null-value*").readResolve();
      GET_SYM = (SimpleSymbol) new SimpleSymbol("get").readResolve();
      SHOW_SYM = (SimpleSymbol) new SimpleSymbol("show").readResolve();
      GET_MESSAGE_SYM = (SimpleSymbol) new SimpleSymbol("getMessage").readResolve();
      MAKE_TEXT_SYM = (SimpleSymbol) new SimpleSymbol("makeText").readResolve();
      TOAST_CLASS = Toast.class;
      REPL_SYM = (SimpleSymbol) new SimpleSymbol("repl").readResolve();
      SCREEN1_SYM = (SimpleSymbol) new SimpleSymbol("Screen1").readResolve();
      // Built after the symbols they name; processException reads each with get() only when it
      // writes a REPL report.
      locOpenBracket = ThreadLocation.getInstance(OPEN_BRACKET_SYM, null);
      locBlockIdIndicator = ThreadLocation.getInstance(BLOCK_ID_INDICATOR_SYM, null);
      locReturnTagEnder = ThreadLocation.getInstance(RETURN_TAG_ENDER_SYM, null);
      locFailure = ThreadLocation.getInstance(FAILURE_SYM, null);
      locResultIndicator = ThreadLocation.getInstance(RESULT_INDICATOR_SYM, null);
      locCloseBracket = ThreadLocation.getInstance(CLOSE_BRACKET_SYM, null);
    }
    catch (Throwable throwable)
    {
      // Any failure in static setup is rethrown unchecked, so loading the class fails instead of
      // leaving a final field unassigned.
      throw rethrow(throwable);
    }
  }

  public Screen1()
  {
    // Registers this instance with Kawa's module table before its procedures are built.
    ModuleInfo.register(this);
    // $main links the frame that every ModuleMethod below is built on back to this screen, so it
    // is set before any of them is created.
    Screen1$frame localframe = new Screen1$frame();
    localframe.$main = this;
    // Each ModuleMethod gets the frame, a selector number distinct from all others here, the
    // symbol it is known by, and a numArgs code.
    android$Mnlog$Mnform = new ModuleMethod(localframe, 1, ANDROID_LOG_FORM_SYM, 4097);
    add$Mnto$Mnform$Mnenvironment = new ModuleMethod(localframe, 2, ADD_TO_FORM_ENVIRONMENT_SYM, 8194);
    lookup$Mnin$Mnform$Mnenvironment = new ModuleMethod(localframe, 3, LOOKUP_IN_FORM_ENVIRONMENT_SYM, 8193);
    is$Mnbound$Mnin$Mnform$Mnenvironment = new ModuleMethod(localframe, 5, IS_BOUND_IN_FORM_ENVIRONMENT_SYM, 4097);
    add$Mnto$Mnglobal$Mnvar$Mnenvironment = new ModuleMethod(localframe, 6, ADD_TO_GLOBAL_VAR_ENVIRONMENT_SYM, 8194);
    add$Mnto$Mnevents = new ModuleMethod(localframe, 7, ADD_TO_EVENTS_SYM, 8194);
    add$Mnto$Mncomponents = new ModuleMethod(localframe, 8, ADD_TO_COMPONENTS_SYM, 16388);
    add$Mnto$Mnglobal$Mnvars = new ModuleMethod(localframe, 9, ADD_TO_GLOBAL_VARS_SYM, 8194);
    add$Mnto$Mnform$Mndo$Mnafter$Mncreation = new ModuleMethod(localframe, 10, ADD_TO_FORM_DO_AFTER_CREATION_SYM, 4097);
    process$Mnexception = new ModuleMethod(localframe, 11, PROCESS_EXCEPTION_SYM, 4097);
    dispatchEvent = new ModuleMethod(localframe, 12, DISPATCH_EVENT_SYM, 16388);
    lookup$Mnhandler = new ModuleMethod(localframe, 13, LOOKUP_HANDLER_SYM, 8194);
    // nullValueThunk's body returns null; $define binds that value to *the-null-value*.
    ModuleMethod nullValueMethod = new ModuleMethod(localframe, 14, null, 0);
    // The source-location property only labels the thunk for diagnostics.
    nullValueMethod.setProperty("source-location", "/tmp/runtime2669234715233703649.scm:546");
    nullValueThunk = nullValueMethod;
    $define = new ModuleMethod(localframe, 15, "$define", 0);
    // Unnamed thunks taking no arguments; each serves as a component's property initializer,
    // except formPropertiesThunk, which run wraps in a Promise.
    formPropertiesThunk = new ModuleMethod(localframe, 16, null, 0);
    replLabel2Thunk = new ModuleMethod(localframe, 17, null, 0);
    label2Thunk = new ModuleMethod(localframe, 18, null, 0);
    replLabel5Thunk = new ModuleMethod(localframe, 19, null, 0);
    label5Thunk = new ModuleMethod(localframe, 20, null, 0);
    replLabel4Thunk = new ModuleMethod(localframe, 21, null, 0);
    label4Thunk = new ModuleMethod(localframe, 22, null, 0);
    replLabel6Thunk = new ModuleMethod(localframe, 23, null, 0);
    label6Thunk = new ModuleMethod(localframe, 24, null, 0);
    replEspanolThunk = new ModuleMethod(localframe, 25, null, 0);
    espanolThunk = new ModuleMethod(localframe, 26, null, 0);
    // Each handler is named by the component$Event symbol, such as espanol$Click, that
    // dispatchEvent later looks up.
    espanol$Click = new ModuleMethod(localframe, 27, ESPANOL_CLICK_SYM, 0);
    replInglesThunk = new ModuleMethod(localframe, 28, null, 0);
    inglesThunk = new ModuleMethod(localframe, 29, null, 0);
    ingles$Click = new ModuleMethod(localframe, 30, INGLES_CLICK_SYM, 0);
    replFrancesThunk = new ModuleMethod(localframe, 31, null, 0);
    francesThunk = new ModuleMethod(localframe, 32, null, 0);
    frances$Click = new ModuleMethod(localframe, 33, FRANCES_CLICK_SYM, 0);
    replPortuguesThunk = new ModuleMethod(localframe, 34, null, 0);
    portuguesThunk = new ModuleMethod(localframe, 35, null, 0);
    portugues$Click = new ModuleMethod(localframe, 36, PORTUGUES_CLICK_SYM, 0);
    replChinoThunk = new ModuleMethod(localframe, 37, null, 0);
    chinoThunk = new ModuleMethod(localframe, 38, null, 0);
    Chino$Click = new ModuleMethod(localframe, 39, CHINO_CLICK_SYM, 0);
    replAlemanThunk = new ModuleMethod(localframe, 40, null, 0);
    alemanThunk = new ModuleMethod(localframe, 41, null, 0);
    aleman$Click = new ModuleMethod(localframe, 42, ALEMAN_CLICK_SYM, 0);
    replRusiaThunk = new ModuleMethod(localframe, 43, null, 0);
    rusiaThunk = new ModuleMethod(localframe, 44, null, 0);
    rusia$Click = new ModuleMethod(localframe, 45, RUSIA_CLICK_SYM, 0);
  }

  // Builds the form: screen properties, components and their Click handlers
  // are either applied directly (in the REPL) or queued for $define.
  public final void run(CallContext ctx)
    throws Throwable
  {
    // Sink for values produced in REPL mode; when entered through run() it is the VoidConsumer, so
    // those values are dropped.
    Consumer result = ctx.consumer;
    // Loading and running the runtime module makes its procedures and the REPL flag usable below;
    // a module object that is not Runnable raises WrongType.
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
    $Stdebug$Mnform$St = Boolean.FALSE;
    // Both environments are named after the form symbol, so for SCREEN1_SYM the second one is
    // named Screen1-global-vars.
    form$Mnenvironment = Environment.make(misc.symbol$To$String(SCREEN1_SYM));
    FString globalVarsName = strings.stringAppend(misc.symbol$To$String(SCREEN1_SYM), "-global-vars");
    global$Mnvar$Mnenvironment = Environment.make(globalVarsName == null ? null : globalVarsName.toString());
    Screen1 = null;
    form$Mnname$Mnsymbol = SCREEN1_SYM;
    // All four queues are reset, so a repeated run starts from empty lists instead of appending to
    // earlier entries.
    events$Mnto$Mnregister = LList.Empty;
    components$Mnto$Mncreate = LList.Empty;
    global$Mnvars$Mnto$Mncreate = LList.Empty;
    form$Mndo$Mnafter$Mncreation = LList.Empty;
    // Binding repl to FALSE is what processException reads to choose the alert path over REPL
    // reporting.
    addToFormEnvironment(REPL_SYM, Boolean.FALSE);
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
    // In the REPL each property is set on the live screen and the last result goes to the
    // consumer; otherwise nothing touches the screen until $define.
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.setAndCoerceProperty$Ex(SCREEN1_SYM, ALIGN_HORIZONTAL_SYM, THREE, NUMBER_SYM);
      runtime.setAndCoerceProperty$Ex(SCREEN1_SYM, SCREEN_ORIENTATION_SYM, "sensor", TEXT_SYM);
      runtime.setAndCoerceProperty$Ex(SCREEN1_SYM, TITLE_SYM, "JW.ORG  APP 2015", TEXT_SYM);
      runtime.setAndCoerceProperty$Ex(SCREEN1_SYM, VERSION_CODE_SYM, NINE, NUMBER_SYM);
      Values.writeValues(runtime.setAndCoerceProperty$Ex(SCREEN1_SYM, VERSION_NAME_SYM, "9.2", TEXT_SYM), result);
    } else {
      // Deferred as a promise that $define forces before any component is created.
      // formPropertiesThunk repeats the five settings above, so a change to one must go into both.
      addToFormDoAfterCreation(new Promise(formPropertiesThunk));
    }
    // Label1 has no property thunk, and FALSE tells the init pass in $define to skip it; Label3,
    // TableArrangement1 and TableArrangement2 are queued the same way.
    Label1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(SCREEN1_SYM, LABEL1_TYPE_REPL, LABEL1_SYM, Boolean.FALSE), result);
    } else {
      addToComponents(SCREEN1_SYM, LABEL1_TYPE, LABEL1_SYM, Boolean.FALSE);
    }
    Label2 = null;
    // Each component with properties has two thunks with identical bodies. The repl one is used in
    // the REPL and the other is queued (here replLabel2Thunk and label2Thunk). Edit both together.
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(SCREEN1_SYM, LABEL2_TYPE_REPL, LABEL2_SYM, replLabel2Thunk), result);
    } else {
      addToComponents(SCREEN1_SYM, LABEL2_TYPE, LABEL2_SYM, label2Thunk);
    }
    // Labels are queued as Label1, Label2, Label5, Label4, Label6, Label3, and $define creates
    // them in that same order because it reverses the newest-first list.
    Label5 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(SCREEN1_SYM, LABEL5_TYPE_REPL, LABEL5_SYM, replLabel5Thunk), result);
    } else {
      addToComponents(SCREEN1_SYM, LABEL5_TYPE, LABEL5_SYM, label5Thunk);
    }
    Label4 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(SCREEN1_SYM, LABEL4_TYPE_REPL, LABEL4_SYM, replLabel4Thunk), result);
    } else {
      addToComponents(SCREEN1_SYM, LABEL4_TYPE, LABEL4_SYM, label4Thunk);
    }
    Label6 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(SCREEN1_SYM, LABEL6_TYPE_REPL, LABEL6_SYM, replLabel6Thunk), result);
    } else {
      addToComponents(SCREEN1_SYM, LABEL6_TYPE, LABEL6_SYM, label6Thunk);
    }
    Label3 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(SCREEN1_SYM, LABEL3_TYPE_REPL, LABEL3_SYM, Boolean.FALSE), result);
    } else {
      addToComponents(SCREEN1_SYM, LABEL3_TYPE, LABEL3_SYM, Boolean.FALSE);
    }
    // TableArrangement1 is queued before its four buttons because $define looks each container up
    // by name, so a container must come ahead of every component placed in it.
    TableArrangement1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(SCREEN1_SYM, TABLE_ARRANGEMENT1_TYPE_REPL, TABLE_ARRANGEMENT1_SYM, Boolean.FALSE), result);
    } else {
      addToComponents(SCREEN1_SYM, TABLE_ARRANGEMENT1_TYPE, TABLE_ARRANGEMENT1_SYM, Boolean.FALSE);
    }
    // espanol is placed in TableArrangement1, and by their Column and Row thunks the grid holds
    // espanol at (0,0), ingles at (1,0), frances at (0,1) and portugues at (1,1).
    espanol = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(TABLE_ARRANGEMENT1_SYM, ESPANOL_TYPE_REPL, ESPANOL_SYM, replEspanolThunk), result);
    } else {
      addToComponents(TABLE_ARRANGEMENT1_SYM, ESPANOL_TYPE, ESPANOL_SYM, espanolThunk);
    }
    // Outside the REPL the handler is bound in this form's own environment; in the REPL it is
    // added to the runtime's current form instead.
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(ESPANOL_CLICK_SYM, espanol$Click);
    } else {
      addToFormEnvironment(ESPANOL_CLICK_SYM, espanol$Click);
    }
    // Outside the REPL only the (espanol . Click) pair is queued, and $define registers it with
    // EventDispatcher after run finishes.
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "espanol", "Click");
    } else {
      addToEvents(ESPANOL_SYM, CLICK_SYM);
    }
    ingles = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(TABLE_ARRANGEMENT1_SYM, INGLES_TYPE_REPL, INGLES_SYM, replInglesThunk), result);
    } else {
      addToComponents(TABLE_ARRANGEMENT1_SYM, INGLES_TYPE, INGLES_SYM, inglesThunk);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(INGLES_CLICK_SYM, ingles$Click);
    } else {
      addToFormEnvironment(INGLES_CLICK_SYM, ingles$Click);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "ingles", "Click");
    } else {
      addToEvents(INGLES_SYM, CLICK_SYM);
    }
    frances = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(TABLE_ARRANGEMENT1_SYM, FRANCES_TYPE_REPL, FRANCES_SYM, replFrancesThunk), result);
    } else {
      addToComponents(TABLE_ARRANGEMENT1_SYM, FRANCES_TYPE, FRANCES_SYM, francesThunk);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(FRANCES_CLICK_SYM, frances$Click);
    } else {
      addToFormEnvironment(FRANCES_CLICK_SYM, frances$Click);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "frances", "Click");
    } else {
      addToEvents(FRANCES_SYM, CLICK_SYM);
    }
    portugues = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(TABLE_ARRANGEMENT1_SYM, PORTUGUES_TYPE_REPL, PORTUGUES_SYM, replPortuguesThunk), result);
    } else {
      addToComponents(TABLE_ARRANGEMENT1_SYM, PORTUGUES_TYPE, PORTUGUES_SYM, portuguesThunk);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(PORTUGUES_CLICK_SYM, portugues$Click);
    } else {
      addToFormEnvironment(PORTUGUES_CLICK_SYM, portugues$Click);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "portugues", "Click");
    } else {
      addToEvents(PORTUGUES_SYM, CLICK_SYM);
    }
    // TableArrangement2 sits on the screen and holds Chino at (0,0), aleman at (1,0) and rusia at
    // (0,1).
    TableArrangement2 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(SCREEN1_SYM, TABLE_ARRANGEMENT2_TYPE_REPL, TABLE_ARRANGEMENT2_SYM, Boolean.FALSE), result);
    } else {
      addToComponents(SCREEN1_SYM, TABLE_ARRANGEMENT2_TYPE, TABLE_ARRANGEMENT2_SYM, Boolean.FALSE);
    }
    Chino = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(TABLE_ARRANGEMENT2_SYM, CHINO_TYPE_REPL, CHINO_SYM, replChinoThunk), result);
    } else {
      addToComponents(TABLE_ARRANGEMENT2_SYM, CHINO_TYPE, CHINO_SYM, chinoThunk);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(CHINO_CLICK_SYM, Chino$Click);
    } else {
      addToFormEnvironment(CHINO_CLICK_SYM, Chino$Click);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "Chino", "Click");
    } else {
      addToEvents(CHINO_SYM, CLICK_SYM);
    }
    aleman = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(TABLE_ARRANGEMENT2_SYM, ALEMAN_TYPE_REPL, ALEMAN_SYM, replAlemanThunk), result);
    } else {
      addToComponents(TABLE_ARRANGEMENT2_SYM, ALEMAN_TYPE, ALEMAN_SYM, alemanThunk);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(ALEMAN_CLICK_SYM, aleman$Click);
    } else {
      addToFormEnvironment(ALEMAN_CLICK_SYM, aleman$Click);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "aleman", "Click");
    } else {
      addToEvents(ALEMAN_SYM, CLICK_SYM);
    }
    rusia = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(TABLE_ARRANGEMENT2_SYM, RUSIA_TYPE_REPL, RUSIA_SYM, replRusiaThunk), result);
    } else {
      addToComponents(TABLE_ARRANGEMENT2_SYM, RUSIA_TYPE, RUSIA_SYM, rusiaThunk);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(RUSIA_CLICK_SYM, rusia$Click);
    } else {
      addToFormEnvironment(RUSIA_CLICK_SYM, rusia$Click);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "rusia", "Click");
    } else {
      addToEvents(RUSIA_SYM, CLICK_SYM);
    }
    // Called after every component and handler has been described, in both REPL and queued modes.
    runtime.initRuntime();
  }

  /**
   * Joins the names of the given symbols into one symbol; the symbols Label and 2 give Label2.
   * Names are pushed onto a list in reverse and reversed back before string-append, so argument
   * order is kept. A non-symbol argument raises WrongType naming symbol->string.
   */
  public static SimpleSymbol symbolAppend(Object[] args)
    throws Throwable
  {
    LList names = LList.Empty;
    Object rest = LList.makeList(args, 0);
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
      Object element = pair.getCar();
      Symbol symbol;
      try
      {
        symbol = (Symbol)element;
      }
      catch (ClassCastException castException)
      {
        throw new WrongType(castException, "symbol->string", 1, element);
      }
      names = Pair.make(misc.symbol$To$String(symbol), names);
    }
    Object joined = Scheme.apply.apply2(strings.string$Mnappend, LList.reverseInPlace(names));
    CharSequence sequence;
    try
    {
      sequence = (CharSequence)joined;
    }
    catch (ClassCastException castException)
    {
      throw new WrongType(castException, "string->symbol", 1, joined);
    }
    return misc.string$To$Symbol(sequence);
  }

  static Object nullValue()
  {
    return null;
  }

  /**
   * FALSE is the default, so callers compare the result with Boolean.FALSE to detect an unbound
   * name, as processException does with repl.
   */
  public Object lookupInFormEnvironment(Symbol name)
  {
    return lookupInFormEnvironment(name, Boolean.FALSE);
  }

  /**
   * Runs the screen body with the CallContext output replaced by VoidConsumer, then hands any
   * failure and the saved consumer to ModuleBody.runCleanup.
   */
  @Override
  public void run()
  {
    // reset the IO
    CallContext context = CallContext.getInstance();
    Consumer savedConsumer = context.consumer;
    context.consumer = VoidConsumer.instance;
    Throwable failure;
    try {
      run(context);
      failure = null;
    }
    catch (Throwable throwable)
    {
      // The failure is captured instead of thrown so runCleanup receives it together with the
      // consumer to restore.
      failure = throwable;
    }
    ModuleBody.runCleanup(context, failure, savedConsumer);
  }

  /**
   * Throws any Throwable without declaring it by casting to the caller-chosen type; the
   * RuntimeException return type only lets callers write throw rethrow(t) so the compiler sees
   * that path end, and the method never returns.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }

  /**
   * Queued initializer for Label6; setReplLabel6Text has the same body for the REPL path.
   */
  static Object setLabel6Text()
    throws Throwable
  {
    return runtime.setAndCoerceProperty$Ex(LABEL6_SYM, TEXT_PROP_SYM, "Deutsch / русский", TEXT_SYM);
  }

  /**
   * REPL twin of setEspanolProperties: Column 0, Image espana.jpg, then Row 0, whose result
   * becomes the thunk's return value.
   */
  static Object setReplEspanolProperties()
    throws Throwable
  {
    runtime.setAndCoerceProperty$Ex(ESPANOL_SYM, COLUMN_SYM, ZERO, NUMBER_SYM);
    runtime.setAndCoerceProperty$Ex(ESPANOL_SYM, IMAGE_SYM, "espana.jpg", TEXT_SYM);
    return runtime.setAndCoerceProperty$Ex(ESPANOL_SYM, ROW_SYM, ZERO, NUMBER_SYM);
  }

  static Object setEspanolProperties()
    throws Throwable
  {
    runtime.setAndCoerceProperty$Ex(ESPANOL_SYM, COLUMN_SYM, ZERO, NUMBER_SYM);
    runtime.setAndCoerceProperty$Ex(ESPANOL_SYM, IMAGE_SYM, "espana.jpg", TEXT_SYM);
    return runtime.setAndCoerceProperty$Ex(ESPANOL_SYM, ROW_SYM, ZERO, NUMBER_SYM);
  }

  /**
   * Makes this screen the runtime's current form, then opens the screen named espanol. Each
   * handler passes a target screen name, which need not match its component: Chino opens china and
   * rusia opens ruso.
   */
  public Object espanol$Click()
    throws Throwable
  {
    runtime.setThisForm();
    return runtime.callYailPrimitive(runtime.open$Mnanother$Mnscreen, LList.list1("espanol"), ESPANOL_CLICK_POS, "open another screen");
  }

  static Object setReplInglesProperties()
    throws Throwable
  {
    runtime.setAndCoerceProperty$Ex(INGLES_SYM, COLUMN_SYM, ONE, NUMBER_SYM);
    runtime.setAndCoerceProperty$Ex(INGLES_SYM, IMAGE_SYM, "inglaterra.jpg", TEXT_SYM);
    return runtime.setAndCoerceProperty$Ex(INGLES_SYM, ROW_SYM, ZERO, NUMBER_SYM);
  }

  static Object setInglesProperties()
    throws Throwable
  {
    runtime.setAndCoerceProperty$Ex(INGLES_SYM, COLUMN_SYM, ONE, NUMBER_SYM);
    runtime.setAndCoerceProperty$Ex(INGLES_SYM, IMAGE_SYM, "inglaterra.jpg", TEXT_SYM);
    return runtime.setAndCoerceProperty$Ex(INGLES_SYM, ROW_SYM, ZERO, NUMBER_SYM);
  }

  public Object ingles$Click()
    throws Throwable
  {
    runtime.setThisForm();
    return runtime.callYailPrimitive(runtime.open$Mnanother$Mnscreen, LList.list1("ingles"), INGLES_CLICK_POS, "open another screen");
  }

  /**
   * frances takes Column 0 and Row 1, placing it in the cell below espanol.
   */
  static Object setReplFrancesProperties()
    throws Throwable
  {
    runtime.setAndCoerceProperty$Ex(FRANCES_SYM, COLUMN_SYM, ZERO, NUMBER_SYM);
    runtime.setAndCoerceProperty$Ex(FRANCES_SYM, IMAGE_SYM, "francia.jpg", TEXT_SYM);
    return runtime.setAndCoerceProperty$Ex(FRANCES_SYM, ROW_SYM, ONE, NUMBER_SYM);
  }

  static Object setFrancesProperties()
    throws Throwable
  {
    runtime.setAndCoerceProperty$Ex(FRANCES_SYM, COLUMN_SYM, ZERO, NUMBER_SYM);
    runtime.setAndCoerceProperty$Ex(FRANCES_SYM, IMAGE_SYM, "francia.jpg", TEXT_SYM);
    return runtime.setAndCoerceProperty$Ex(FRANCES_SYM, ROW_SYM, ONE, NUMBER_SYM);
  }

  public Object frances$Click()
    throws Throwable
  {
    runtime.setThisForm();
    return runtime.callYailPrimitive(runtime.open$Mnanother$Mnscreen, LList.list1("frances"), FRANCES_CLICK_POS, "open another screen");
  }

  /**
   * portugues takes Column 1 and Row 1, the cell below ingles.
   */
  static Object setReplPortuguesProperties()
    throws Throwable
  {
    runtime.setAndCoerceProperty$Ex(PORTUGUES_SYM, COLUMN_SYM, ONE, NUMBER_SYM);
    runtime.setAndCoerceProperty$Ex(PORTUGUES_SYM, IMAGE_SYM, "portugal.jpg", TEXT_SYM);
    return runtime.setAndCoerceProperty$Ex(PORTUGUES_SYM, ROW_SYM, ONE, NUMBER_SYM);
  }

  static Object setPortuguesProperties()
    throws Throwable
  {
    runtime.setAndCoerceProperty$Ex(PORTUGUES_SYM, COLUMN_SYM, ONE, NUMBER_SYM);
    runtime.setAndCoerceProperty$Ex(PORTUGUES_SYM, IMAGE_SYM, "portugal.jpg", TEXT_SYM);
    return runtime.setAndCoerceProperty$Ex(PORTUGUES_SYM, ROW_SYM, ONE, NUMBER_SYM);
  }

  public Object portugues$Click()
    throws Throwable
  {
    runtime.setThisForm();
    return runtime.callYailPrimitive(runtime.open$Mnanother$Mnscreen, LList.list1("portugues"), PORTUGUES_CLICK_POS, "open another screen");
  }

  static Object setReplChinoProperties()
    throws Throwable
  {
    runtime.setAndCoerceProperty$Ex(CHINO_SYM, COLUMN_SYM, ZERO, NUMBER_SYM);
    runtime.setAndCoerceProperty$Ex(CHINO_SYM, IMAGE_SYM, "china.jpg", TEXT_SYM);
    return runtime.setAndCoerceProperty$Ex(CHINO_SYM, ROW_SYM, ZERO, NUMBER_SYM);
  }

  /**
   * Runs when $define forces the promise that wraps formPropertiesThunk; it returns the result of
   * the VersionName set.
   */
  static Object setFormProperties()
    throws Throwable
  {
    runtime.setAndCoerceProperty$Ex(SCREEN1_SYM, ALIGN_HORIZONTAL_SYM, THREE, NUMBER_SYM);
    runtime.setAndCoerceProperty$Ex(SCREEN1_SYM, SCREEN_ORIENTATION_SYM, "sensor", TEXT_SYM);
    runtime.setAndCoerceProperty$Ex(SCREEN1_SYM, TITLE_SYM, "JW.ORG  APP 2015", TEXT_SYM);
    runtime.setAndCoerceProperty$Ex(SCREEN1_SYM, VERSION_CODE_SYM, NINE, NUMBER_SYM);
    return runtime.setAndCoerceProperty$Ex(SCREEN1_SYM, VERSION_NAME_SYM, "9.2", TEXT_SYM);
  }

  static Object setReplLabel2Text()
    throws Throwable
  {
    return runtime.setAndCoerceProperty$Ex(LABEL2_SYM, TEXT_PROP_SYM, "Selecciona / Choose / Choisir / Escolher / 选择", TEXT_SYM);
  }

  static Object setLabel2Text()
    throws Throwable
  {
    return runtime.setAndCoerceProperty$Ex(LABEL2_SYM, TEXT_PROP_SYM, "Selecciona / Choose / Choisir / Escolher / 选择", TEXT_SYM);
  }

  static Object setReplLabel5Text()
    throws Throwable
  {
    return runtime.setAndCoerceProperty$Ex(LABEL5_SYM, TEXT_PROP_SYM, "Wählen / выбирать", TEXT_SYM);
  }

  static Object setLabel5Text()
    throws Throwable
  {
    return runtime.setAndCoerceProperty$Ex(LABEL5_SYM, TEXT_PROP_SYM, "Wählen / выбирать", TEXT_SYM);
  }

  static Object setReplLabel4Text()
    throws Throwable
  {
    return runtime.setAndCoerceProperty$Ex(LABEL4_SYM, TEXT_PROP_SYM, "Idioma / Languaje / Langue / Língua / 语言", TEXT_SYM);
  }

  static Object setLabel4Text()
    throws Throwable
  {
    return runtime.setAndCoerceProperty$Ex(LABEL4_SYM, TEXT_PROP_SYM, "Idioma / Languaje / Langue / Língua / 语言", TEXT_SYM);
  }

  static Object setReplLabel6Text()
    throws Throwable
  {
    return runtime.setAndCoerceProperty$Ex(LABEL6_SYM, TEXT_PROP_SYM, "Deutsch / русский", TEXT_SYM);
  }

  static Object setChinoProperties()
    throws Throwable
  {
    runtime.setAndCoerceProperty$Ex(CHINO_SYM, COLUMN_SYM, ZERO, NUMBER_SYM);
    runtime.setAndCoerceProperty$Ex(CHINO_SYM, IMAGE_SYM, "china.jpg", TEXT_SYM);
    return runtime.setAndCoerceProperty$Ex(CHINO_SYM, ROW_SYM, ZERO, NUMBER_SYM);
  }

  public Object Chino$Click()
    throws Throwable
  {
    runtime.setThisForm();
    return runtime.callYailPrimitive(runtime.open$Mnanother$Mnscreen, LList.list1("china"), CHINO_CLICK_POS, "open another screen");
  }

  static Object setReplAlemanProperties()
    throws Throwable
  {
    runtime.setAndCoerceProperty$Ex(ALEMAN_SYM, COLUMN_SYM, ONE, NUMBER_SYM);
    runtime.setAndCoerceProperty$Ex(ALEMAN_SYM, IMAGE_SYM, "alemania.jpg", TEXT_SYM);
    return runtime.setAndCoerceProperty$Ex(ALEMAN_SYM, ROW_SYM, ZERO, NUMBER_SYM);
  }

  static Object setAlemanProperties()
    throws Throwable
  {
    runtime.setAndCoerceProperty$Ex(ALEMAN_SYM, COLUMN_SYM, ONE, NUMBER_SYM);
    runtime.setAndCoerceProperty$Ex(ALEMAN_SYM, IMAGE_SYM, "alemania.jpg", TEXT_SYM);
    return runtime.setAndCoerceProperty$Ex(ALEMAN_SYM, ROW_SYM, ZERO, NUMBER_SYM);
  }

  public Object aleman$Click()
    throws Throwable
  {
    runtime.setThisForm();
    return runtime.callYailPrimitive(runtime.open$Mnanother$Mnscreen, LList.list1("aleman"), ALEMAN_CLICK_POS, "open another screen");
  }

  /**
   * rusia takes Column 0 and Row 1 of TableArrangement2, the cell below Chino.
   */
  static Object setReplRusiaProperties()
    throws Throwable
  {
    runtime.setAndCoerceProperty$Ex(RUSIA_SYM, COLUMN_SYM, ZERO, NUMBER_SYM);
    runtime.setAndCoerceProperty$Ex(RUSIA_SYM, IMAGE_SYM, "rusia.png", TEXT_SYM);
    return runtime.setAndCoerceProperty$Ex(RUSIA_SYM, ROW_SYM, ONE, NUMBER_SYM);
  }

  static Object setRusiaProperties()
    throws Throwable
  {
    runtime.setAndCoerceProperty$Ex(RUSIA_SYM, COLUMN_SYM, ZERO, NUMBER_SYM);
    runtime.setAndCoerceProperty$Ex(RUSIA_SYM, IMAGE_SYM, "rusia.png", TEXT_SYM);
    return runtime.setAndCoerceProperty$Ex(RUSIA_SYM, ROW_SYM, ONE, NUMBER_SYM);
  }

  public Object rusia$Click()
    throws Throwable
  {
    runtime.setThisForm();
    return runtime.callYailPrimitive(runtime.open$Mnanother$Mnscreen, LList.list1("ruso"), RUSIA_CLICK_POS, "open another screen");
  }

  public void androidLogForm(Object message)
  {
  }

  /**
   * Needs form$Mnenvironment, which run creates before its first call here; a later call with the
   * same name replaces the bound value.
   */
  public void addToFormEnvironment(Symbol name, Object object)
  {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", new Object[] { name, form$Mnenvironment, object }));
    form$Mnenvironment.put(name, object);
  }

  // Returns defaultValue when there is no form environment or the name is unbound.
  public Object lookupInFormEnvironment(Symbol name, Object defaultValue)
  {
    return (form$Mnenvironment == null || !form$Mnenvironment.isBound(name)) ? defaultValue : form$Mnenvironment.get(name);
  }

  /**
   * Unlike lookupInFormEnvironment, it does not check for a missing environment, so it relies on
   * run having created one.
   */
  public boolean isBoundInFormEnvironment(Symbol name)
  {
    return form$Mnenvironment.isBound(name);
  }

  /**
   * Works like addToFormEnvironment but binds into the global-variable environment.
   */
  public void addToGlobalVarEnvironment(Symbol name, Object object)
  {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", new Object[] { name, global$Mnvar$Mnenvironment, object }));
    global$Mnvar$Mnenvironment.put(name, object);
  }

  /**
   * Prepends without any duplicate check, so the list is newest first and $define registers each
   * pair as many times as it was added.
   */
  public void addToEvents(Object componentName, Object eventName)
  {
    events$Mnto$Mnregister = lists.cons(lists.cons(componentName, eventName), events$Mnto$Mnregister);
  }

  /**
   * Prepends a four-item descriptor; $define reverses the list so components are created in call
   * order.
   */
  public void addToComponents(Object containerName, Object componentType, Object componentName, Object initThunk)
  {
    components$Mnto$Mncreate = lists.cons(LList.list4(containerName, componentType, componentName, initThunk), components$Mnto$Mncreate);
  }

  public void addToGlobalVars(Object var, Object valThunk)
  {
    global$Mnvars$Mnto$Mncreate = lists.cons(LList.list2(var, valThunk), global$Mnvars$Mnto$Mncreate);
  }

  /**
   * Prepends, so $define reverses the list to force the promises oldest first.
   */
  public void addToFormDoAfterCreation(Object thunk)
  {
    form$Mndo$Mnafter$Mncreation = lists.cons(thunk, form$Mndo$Mnafter$Mncreation);
  }

  /**
   * Every failure is first passed to ReplApplication.reportError. If repl is bound to anything
   * other than FALSE and toastAllowed() agrees, a toast is shown and a report is written; with
   * repl true and toasts refused, nothing more happens. Otherwise a RuntimeErrorAlert offers End
   * Application.
   */
  public void processException(Object ex)
  {
    try
    {
      Throwable throwable;
      try
      {
        // A non-Throwable argument raises WrongType before anything is reported.
        throwable = (Throwable)ex;
      }
      catch (ClassCastException castException)
      {
        throw new WrongType(castException, "com.google.appinventor.components.runtime.ReplApplication.reportError(java.lang.Throwable)", 1, ex);
      }
      ReplApplication.reportError(throwable);
      if (lookupInFormEnvironment(REPL_SYM) != Boolean.FALSE)
      {
        if (toastAllowed()) {
          // The toast is built by Toast.makeText from this form, the exception's message and the
          // duration argument 5, then shown.
          Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(Invoke.invokeStatic.applyN(new Object[] { TOAST_CLASS, MAKE_TEXT_SYM, this, Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, GET_MESSAGE_SYM)), Integer.valueOf(5) }), SHOW_SYM));
          // The report joins nine parts in order: open bracket, Problem, block-id indicator, 0,
          // return-tag ender, failure marker, result indicator, the exception message and close
          // bracket, where each marker is the get() result of its runtime location's value.
          Object[] parts = new Object[9];
          Object openBracket;
          try
          {
            openBracket = locOpenBracket.get();
          }
          catch (UnboundLocationException unbound)
          {
            // An unbound location gets a source line attached and is rethrown, which ends
            // processing before anything is displayed.
            unbound.setLine("/tmp/runtime2669234715233703649.scm", 385, 33);
            throw unbound;
          }
          parts[0] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(openBracket, GET_SYM));
          parts[1] = "Problem";
          Object blockIdIndicator;
          try
          {
            blockIdIndicator = locBlockIdIndicator.get();
          }
          catch (UnboundLocationException unbound)
          {
            unbound.setLine("/tmp/runtime2669234715233703649.scm", 387, 33);
            throw unbound;
          }
          parts[2] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(blockIdIndicator, GET_SYM));
          parts[3] = "0";
          Object returnTagEnder;
          try
          {
            returnTagEnder = locReturnTagEnder.get();
          }
          catch (UnboundLocationException unbound)
          {
            unbound.setLine("/tmp/runtime2669234715233703649.scm", 389, 33);
            throw unbound;
          }
          parts[4] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(returnTagEnder, GET_SYM));
          Object failure;
          try
          {
            failure = locFailure.get();
          }
          catch (UnboundLocationException unbound)
          {
            unbound.setLine("/tmp/runtime2669234715233703649.scm", 390, 33);
            throw unbound;
          }
          parts[5] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(failure, GET_SYM));
          Object resultIndicator;
          try
          {
            resultIndicator = locResultIndicator.get();
          }
          catch (UnboundLocationException unbound)
          {
            unbound.setLine("/tmp/runtime2669234715233703649.scm", 391, 33);
            throw unbound;
          }
          parts[6] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(resultIndicator, GET_SYM));
          parts[7] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, GET_MESSAGE_SYM));
          Object closeBracket;
          try
          {
            closeBracket = locCloseBracket.get();
          }
          catch (UnboundLocationException unbound)
          {
            unbound.setLine("/tmp/runtime2669234715233703649.scm", 393, 33);
            throw unbound;
          }
          parts[8] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(closeBracket, GET_SYM));
          ports.display(strings.stringAppend(parts));
          // Flushes the port so the report is written out at once.
          ports.forceOutput();
        }
      }
      else
      {
        // The alert title comes from getErrorType for a YailRuntimeError, or is Runtime Error for
        // any other exception.
        Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, GET_MESSAGE_SYM));
        String errorType;
        if ((ex instanceof YailRuntimeError)) {
          errorType = ((YailRuntimeError)ex).getErrorType();
        } else {
          errorType = "Runtime Error";
        }
        // A null message is passed to the alert as null.
        RuntimeErrorAlert.alert(this, message == null ? null : message.toString(), errorType, "End Application");
      }
    }
    catch (Throwable throwable)
    {
      throw rethrow(throwable);
    }
  }

  /**
   * Returns true only when the registered name is bound, is bound to the very component that
   * fired, and its handler runs without throwing. The handler is looked up by the full event name,
   * which must match a symbol that run bound, such as espanol$Click. The event arguments are
   * turned into a list and applied to the handler.
   */
  @Override
  public boolean dispatchEvent(Component componentObject, String registeredComponentName, String eventName, Object[] args)
  {
    SimpleSymbol registeredSymbol = misc.string$To$Symbol(registeredComponentName);
    if (isBoundInFormEnvironment(registeredSymbol))
    {
      // The check uses identity, so if the name is bound to another object the event is ignored
      // and false is returned.
      if (lookupInFormEnvironment(registeredSymbol) == componentObject)
      {
        Object handler = lookupHandler(registeredComponentName, eventName);
        try
        {
          Scheme.apply.apply2(handler, LList.makeList(args, 0));
          return true;
        }
        catch (Throwable exception)
        {
          // A failing handler is logged, its stack trace printed and the exception passed to
          // processException; the method then returns false.
          androidLogForm(exception.getMessage());
          exception.printStackTrace();
          processException(exception);
        }
      }
    }
    else
    {
      // An unbound name means this form has no such component, so EventDispatcher is told to stop
      // delegating that event to this form.
      EventDispatcher.unregisterEventForDelegation(this, registeredComponentName, eventName);
    }
    return false;
  }

  /**
   * Builds the full event name from the two parts and looks it up as a symbol; an unbound handler
   * comes back as FALSE.
   */
  public Object lookupHandler(Object componentName, Object eventName)
  {
    return lookupInFormEnvironment(misc.string$To$Symbol(EventDispatcher.makeFullEventName(componentName == null ? null : componentName.toString(), eventName == null ? null : eventName.toString())));
  }

  /**
   * Builds the form in order: run the body, publish this form, register events, create globals,
   * force deferred settings, create components, run property thunks, initialize components. Each
   * step needs the ones before it; component creation looks containers up by name, so Screen1 must
   * be bound before the first component is made.
   */
  @Override
  public void $define()
  {
    try {
      // Makes Scheme the default language for the Kawa calls that follow.
      Language.setDefaults(Scheme.getInstance());
      // A failure in run is reported but not rethrown, so $define goes on with whatever the queues
      // hold.
      try {
        run();
      }
      catch (Exception exception)
      {
        androidLogForm(exception.getMessage());
        processException(exception);
      }
      Screen1 = this;
      // Binding Screen1 to this form lets descriptors whose container is Screen1 find their
      // parent.
      addToFormEnvironment(SCREEN1_SYM, this);
      LList events = events$Mnto$Mnregister;
      Pair eventPair;
      // Events are registered in list order, which is newest first because this list is not
      // reversed.
      for (Object rest = events; rest != LList.Empty; rest = eventPair.getCdr()) {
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
        EventDispatcher.registerEventForDelegation(this, componentNameString, eventName == null ? null : eventName.toString());
      }
      try {
        // addToGlobalVars prepends and the list is reversed below, so *the-null-value* is the last
        // global created. nullValueThunk makes its value null.
        addToGlobalVars(NULL_VALUE_SYM, nullValueThunk);
        // Reversing gives oldest-first order, so each global's thunk runs after those of globals
        // added before it.
        LList varValPairs = lists.reverse(global$Mnvars$Mnto$Mncreate);
        Pair varPair;
        for (Object rest = varValPairs; rest != LList.Empty; rest = varPair.getCdr()) {
          try
          {
            varPair = (Pair)rest;
          }
          catch (ClassCastException castException)
          {
            throw new WrongType(castException, "arg0", -2, rest);
          }
          Object varVal = varPair.getCar();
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
          // Each thunk is called once and its value bound to the variable's symbol.
          addToGlobalVarEnvironment(varSymbol, Scheme.applyToArgs.apply1(valThunk));
        }
        Pair thunkPair;
        // Forcing these promises in insertion order applies the screen settings from
        // formPropertiesThunk (alignment, orientation, title, version code and name). This happens
        // before any component is created.
        for (Object rest = lists.reverse(form$Mndo$Mnafter$Mncreation); rest != LList.Empty; rest = thunkPair.getCdr()) {
          try
          {
            thunkPair = (Pair)rest;
          }
          catch (ClassCastException castException)
          {
            throw new WrongType(castException, "arg0", -2, rest);
          }
          // misc.force evaluates the promise's thunk; its value is dropped.
          misc.force(thunkPair.getCar());
        }
        // Reversed once and reused by all three passes below, so each pass walks components in the
        // order run queued them.
        LList componentDescriptors = lists.reverse(components$Mnto$Mncreate);
        Pair createPair;
        for (Object rest = componentDescriptors; rest != LList.Empty; rest = createPair.getCdr()) {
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
          // The container must already be bound, either as Screen1 or as a component created
          // earlier in this loop.
          Object componentContainer = lookupInFormEnvironment(containerSymbol);
          // Invoke.make constructs the named class with the container as its argument; for espanol
          // that is a Button inside TableArrangement1.
          Object componentObject = Invoke.make.apply2(componentType, componentContainer);
          // Stores the new component in the field named by its symbol, such as the espanol field.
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
        // Property thunks run only after every component exists, so a thunk may refer to any
        // component; FALSE entries are skipped.
        for (Object rest = componentDescriptors; rest != LList.Empty; rest = initPair.getCdr()) {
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
        Pair initializePair;
        // callInitialize runs last, once per component in creation order, after all properties are
        // set.
        for (Object rest = componentDescriptors; rest != LList.Empty; rest = initializePair.getCdr()) {
          try
          {
            initializePair = (Pair)rest;
          }
          catch (ClassCastException castException)
          {
            throw new WrongType(castException, "arg0", -2, rest);
          }
          Object componentInfo = initializePair.getCar();
          Object componentName = lists.caddr.apply1(componentInfo);
          lists.cadddr.apply1(componentInfo);
          callInitialize(SlotGet.field.apply2(this, componentName));
        }
        return;
      }
      catch (YailRuntimeError yailError)
      {
        processException(yailError);
      }
    }
    catch (Throwable throwable)
    {
      throw rethrow(throwable);
    }
  }
}
