/*
 * Robolectric checks of the start screen and the language screens. start builds Screen1 through
 * setup. assertStartScreen checks the title, orientation, labels, both tables and each button's
 * cell and image against LANGUAGES. assertLanguageScreens clicks each button, builds the activity
 * from the recorded intent and checks its title, orientation and web address. Further tests cover
 * companion mode, dispatchEvent's refusals and the runtime error alert.
 */
package valvadex.ai_jesus_maite.JWORG2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.appinventor.components.runtime.Button;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.WebViewer;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.youngandroid.runtime;

import kawa.lib.misc;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {
  /** Each button of Screen1: its table, cell (column, row) and image, the screen it opens, that screen's title and the end of its address. */
  private static final Object[][] LANGUAGES = {
    {"espanol", 1, 0, 0, "espana.jpg", espanol.class, "Español", "/es/wol/lv/r4/lp-s/0"},
    {"ingles", 1, 1, 0, "inglaterra.jpg", ingles.class, "English", "/en/wol/lv/r1/lp-e/0"},
    {"frances", 1, 0, 1, "francia.jpg", frances.class, "Français", "/fr/wol/lv/r30/lp-f/0"},
    {"portugues", 1, 1, 1, "portugal.jpg", portugues.class, "Português", "/pt/wol/lv/r5/lp-t/0"},
    {"Chino", 2, 0, 0, "china.jpg", china.class, "中国简体", "/zh-Hans/wol/lv/r23/lp-chs/0"},
    {"aleman", 2, 1, 0, "alemania.jpg", aleman.class, "Deutsch", "/de/wol/lv/r10/lp-x/0"},
    {"rusia", 2, 0, 1, "rusia.png", ruso.class, "ruso", "/ru/wol/lv/r2/lp-u/0"},
  };

  @Test
  public void startShowsTitleLabelsAndButtonsInTheirCells() throws Exception {
    assertStartScreen(start());
  }

  @Test
  public void eachButtonOpensItsLanguageScreenOnItsSite() throws Exception {
    Screen1 screen = start();
    assertLanguageScreens(screen);
    assertTrue((screen.getApplicationInfo().flags & ApplicationInfo.FLAG_USES_CLEARTEXT_TRAFFIC) != 0);
  }

  @Test
  public void companionModeBuildsTheSameScreensWithWorkingHandlers() throws Exception {
    // The companion flag is a static shared by every test, so finally puts FALSE back to keep it
    // from leaking into later tests.
    runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.TRUE;
    try {
      Screen1 screen = start();
      assertStartScreen(screen);
      assertLanguageScreens(screen);
    } finally {
      runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
    }
  }

  @Test
  public void eventsForUnboundOrOtherComponentsAreNotHandled() throws Exception {
    Screen1 screen = start();
    EventDispatcher.registerEventForDelegation(screen, "gone", "Tap");
    // gone is registered but not bound in the form environment, so the dispatch is refused and the
    // registration dropped.
    assertFalse(EventDispatcher.dispatchEvent(screen.espanol, "Tap"));
    screen.addToFormEnvironment(misc.string$To$Symbol("gone"), screen.espanol);
    screen.addToFormEnvironment(misc.string$To$Symbol("gone$Tap"), screen.espanol$Click);
    // Binding gone and its handler afterwards does not help, because the registration was already
    // removed by the first dispatch.
    assertFalse("the unbound name was unregistered", EventDispatcher.dispatchEvent(screen.espanol, "Tap"));

    // ingles is not the object bound as espanol, so the identity check refuses it and no screen is
    // started.
    assertFalse(screen.dispatchEvent(screen.ingles, "espanol", "Click", new Object[0]));
    assertNull(shadowOf(screen).getNextStartedActivity());
    assertTrue("espanol stays registered", EventDispatcher.dispatchEvent(screen.espanol, "Click"));
  }

  @Test
  public void failuresShowTheRuntimeErrorAlertThatEndsTheScreen() throws Exception {
    Screen1 screen = start();
    EventDispatcher.registerEventForDelegation(screen, "espanol", "LongClick");
    // No espanol$LongClick handler is bound, so applying the FALSE lookup fails and
    // processException shows the alert, since repl is bound FALSE.
    assertFalse("no handler is bound", EventDispatcher.dispatchEvent(screen.espanol, "LongClick"));
    AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Runtime Error", shadowOf(alert).getTitle().toString());
    View end = alert.getButton(AlertDialog.BUTTON_NEUTRAL);
    assertEquals("End Application", ((TextView) end).getText().toString());
    end.performClick();
    // Clicking End Application posts work to the main looper; idling it lets the screen finish.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(screen.isFinishing());

    screen.processException(new YailRuntimeError("no such thing", "Thing not found"));
    alert = ShadowAlertDialog.getLatestAlertDialog();
    // A YailRuntimeError's type becomes the alert title and its message the body.
    assertEquals("Thing not found", shadowOf(alert).getTitle().toString());
    assertEquals("no such thing", shadowOf(alert).getMessage().toString());
  }

  private static Screen1 start() {
    return Robolectric.buildActivity(Screen1.class).setup().get();
  }

  private static void assertStartScreen(Screen1 screen) throws Exception {
    assertTrue(screen.getTitle().toString().endsWith(" APP 2015"));
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, screen.getRequestedOrientation());
    // The content frame's first child is the form's vertical layout that holds the labels and
    // tables.
    LinearLayout content = (LinearLayout) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    assertEquals(Gravity.CENTER_HORIZONTAL, content.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    String[] texts = {"", "Selecciona / Choose / Choisir / Escolher / 选择", "Wählen / выбирать",
        "Idioma / Languaje / Langue / Língua / 语言", "Deutsch / русский", ""};
    // Six labels at indexes 0 to 5, then the two tables at 6 and 7, give 8 children.
    assertEquals(texts.length + 2, content.getChildCount());
    for (int i = 0; i < texts.length; i++) {
      assertEquals(texts[i], ((TextView) content.getChildAt(i)).getText().toString());
    }
    assertSame(screen.TableArrangement1.getView(), content.getChildAt(6));
    assertSame(screen.TableArrangement2.getView(), content.getChildAt(7));
    for (Object[] language : LANGUAGES) {
      View view = button(screen, language).getView();
      TableRow row = (TableRow) view.getParent();
      assertSame(language[0].toString(), content.getChildAt(5 + (int) language[1]), row.getParent());
      assertEquals(language[0].toString(), language[2], row.indexOfChild(view));
      assertEquals(language[0].toString(), language[3], ((ViewGroup) row.getParent()).indexOfChild(row));
      try (InputStream image = screen.getAssets().open((String) language[4])) {
        // sameAs compares the button background's pixels with the asset decoded afresh.
        assertTrue(language[4].toString(), ((BitmapDrawable) view.getBackground()).getBitmap().sameAs(BitmapFactory.decodeStream(image)));
      }
    }
  }

  private static void assertLanguageScreens(Screen1 screen) throws Exception {
    for (Object[] language : LANGUAGES) {
      button(screen, language).getView().performClick();
      // Reading the intent removes it, so each button's check sees only the intent its own click
      // recorded.
      Intent intent = shadowOf(screen).getNextStartedActivity();
      assertNotNull(language[0].toString(), intent);
      assertEquals(((Class<?>) language[5]).getName(), intent.getComponent().getClassName());
      Activity opened = Robolectric.buildActivity(((Class<?>) language[5]).asSubclass(Activity.class), intent).setup().get();
      assertEquals(language[6], opened.getTitle().toString());
      assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, opened.getRequestedOrientation());
      WebView web = (WebView) ((WebViewer) opened.getClass().getField("WebViewer1").get(opened)).getView();
      String address = shadowOf(web).getLastLoadedUrl();
      // Only the scheme and the ending are pinned down, so the host may vary between screens.
      assertTrue(address, address.startsWith("http://") && address.endsWith((String) language[7]));
    }
  }

  private static Button button(Screen1 screen, Object[] language) throws Exception {
    return (Button) Screen1.class.getField((String) language[0]).get(screen);
  }
}
