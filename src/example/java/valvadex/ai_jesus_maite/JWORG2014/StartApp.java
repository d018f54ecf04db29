/*
 * Runs the app's start-up on Robolectric from a JUnit method. start takes the package's launcher
 * intent and hands it to launch, which builds that activity. describe then prints the first
 * screen's text and buttons, every web viewer's last address and a PNG of the window. When a tap
 * name is given, the named public component's view is clicked, and the intent the click recorded
 * goes through the same launch and describe path without the view-tree printout. nameOf and
 * describe find components by reflecting over the screen's public fields.
 */
package valvadex.ai_jesus_maite.JWORG2014;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.appinventor.components.runtime.ViewComponent;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android does, with Robolectric as the device: launches the launcher screen,
 * prints what it shows and saves its picture as target/Screen1.png. With -Dtap=NAME it then taps
 * that button, starts the screen the tap asked for with the intent it sent, prints that screen's
 * title and web address and saves its picture too. Run by the README's start command; not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
  @Test
  public void start() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // The launcher intent comes from the manifest as Robolectric's package manager reads it, so
    // whichever activity is declared as launcher is the screen described first.
    Activity screen = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    // Only this first screen passes its content root, so only it gets the text and button listing;
    // the tapped screen passes null and gets just addresses and a picture.
    describe(screen, screen.findViewById(android.R.id.content));
    String tap = System.getProperty("tap");
    if (tap == null || tap.isEmpty()) {
      return;
    }
    System.out.println("Tapping " + tap);
    ((ViewComponent) screen.getClass().getField(tap).get(screen)).getView().performClick();
    // The click only records the intent in the shadow; nothing runs until launch builds it, and
    // reading it here removes it from the queue.
    Intent sent = shadowOf(screen).getNextStartedActivity();
    if (sent == null) {
      System.out.println("The tap started no screen.");
      return;
    }
    describe(launch(sent), null);
  }

  private static Activity launch(Intent intent) throws Exception {
    // The intent must name an explicit component; asSubclass throws ClassCastException if that
    // class is not an Activity.
    Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    // setup drives the activity through creation, start and resume and makes it visible, so the
    // decor view has a laid-out size before describe draws it.
    Activity screen = Robolectric.buildActivity(type, intent).setup().get();
    System.out.println("Screen " + type.getSimpleName() + ", titled: " + screen.getTitle());
    return screen;
  }

  private static void describe(Activity screen, View content) throws Exception {
    if (content != null) {
      print(screen, content);
    }
    for (Field field : screen.getClass().getFields()) {
      // Every public field whose component wraps a WebView is reported; the shadow's last loaded
      // URL is what the component's loadUrl call recorded.
      if (field.get(screen) instanceof ViewComponent component && component.getView() instanceof WebView web) {
        System.out.println("  " + field.getName() + " loaded " + shadowOf(web).getLastLoadedUrl());
      }
    }
    View root = screen.getWindow().getDecorView();
    // createBitmap throws IllegalArgumentException for a zero width or height, so this relies on
    // launch having laid out the window.
    Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(picture));
    // The file is named after the activity class, for example target/Screen1.png; FileOutputStream
    // does not create the target directory, so it must already exist.
    String file = "target/" + screen.getClass().getSimpleName() + ".png";
    try (OutputStream out = new FileOutputStream(file)) {
      picture.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("  picture saved as " + file);
  }

  private static void print(Activity screen, View view) throws Exception {
    // Button is tested before TextView because Button extends TextView and would otherwise print
    // as a plain label. Buttons are expected to sit directly in a TableRow inside a table layout,
    // or the casts below fail.
    if (view instanceof android.widget.Button) {
      TableRow row = (TableRow) view.getParent();
      // Column is the button's index in its row and row is the row's index in the table, so the
      // second cell of the first row prints column 1, row 0.
      System.out.println("  button " + nameOf(screen, view) + " in " + nameOf(screen, (View) row.getParent())
          + ", column " + row.indexOfChild(view) + ", row " + ((ViewGroup) row.getParent()).indexOfChild(row));
    } else if (view instanceof TextView text) {
      System.out.println("  " + nameOf(screen, view) + ": \"" + text.getText() + "\"");
    } else if (view instanceof ViewGroup group) {
      // Children are visited depth-first in layout order; views that are neither text nor groups
      // print nothing.
      for (int i = 0; i < group.getChildCount(); i++) {
        print(screen, group.getChildAt(i));
      }
    }
  }

  /** The name of the screen's field that holds the component shown by the view. */
  private static String nameOf(Activity screen, View view) throws Exception {
    // Views are matched by identity, and the first public component field wrapping this exact view
    // wins; "?" means no such field, for example a layout inside a component.
    for (Field field : screen.getClass().getFields()) {
      if (field.get(screen) instanceof ViewComponent component && component.getView() == view) {
        return field.getName();
      }
    }
    return "?";
  }
}
