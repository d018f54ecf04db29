// Stand-in for the component runtime's screen, written for this app from what its files call.
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.youngandroid.runtime;

import gnu.mapping.Symbol;

/**
 * A screen: an activity whose compiled form builds it in $define. Its components stack from the
 * top; the screen's properties are the setters named like them.
 */
public abstract class Form extends Activity implements Component, HandlesEventDispatching, ViewContainer {
  /** The least time between two error toasts. */
  private static final long TOAST_INTERVAL_MILLIS = 2000;
  private static Form activeForm;
  private LinearLayout layout;
  private long lastToastMillis;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);
    setContentView(layout);
    activeForm = this;
    runtime.setThisForm();
    $define();
  }

  @Override
  protected void onResume() {
    super.onResume();
    activeForm = this;
  }

  public static Form getActiveForm() {
    return activeForm;
  }

  /** Builds the screen. */
  public abstract void $define();

  public abstract Object lookupInFormEnvironment(Symbol name);

  public abstract void addToFormEnvironment(Symbol name, Object value);

  /** Raises the new component's Initialize event, now that its properties are set. */
  public void callInitialize(Object component) {
    EventDispatcher.dispatchEvent((Component) component, "Initialize");
  }

  /** Whether an error may show a toast now: not again within TOAST_INTERVAL_MILLIS of the last. */
  public boolean toastAllowed() {
    long now = System.currentTimeMillis();
    boolean allowed = now - lastToastMillis >= TOAST_INTERVAL_MILLIS;
    if (allowed) {
      lastToastMillis = now;
    }
    return allowed;
  }

  @Override
  public Form getForm() {
    return this;
  }

  @Override
  public HandlesEventDispatching getDispatchDelegate() {
    return this;
  }

  @Override
  public void place(ViewComponent component) {
    if (component.getView().getParent() == null) {
      layout.addView(component.getView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
  }

  /** 1 puts the components at the left, 2 at the right and 3 in the middle. */
  public void AlignHorizontal(int alignment) {
    layout.setGravity(alignment == 3 ? Gravity.CENTER_HORIZONTAL : alignment == 2 ? Gravity.RIGHT : Gravity.LEFT);
  }

  /** "sensor" turns the screen with the device; the app sets no other orientation. */
  public void ScreenOrientation(String orientation) {
    setRequestedOrientation("sensor".equals(orientation) ? ActivityInfo.SCREEN_ORIENTATION_SENSOR : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
  }

  /** Whether the components scroll when they are taller than the screen. */
  public void Scrollable(boolean scrollable) {
    ((ViewGroup) layout.getParent()).removeView(layout);
    if (scrollable) {
      ScrollView scroller = new ScrollView(this);
      scroller.addView(layout);
      setContentView(scroller);
    } else {
      setContentView(layout);
    }
  }

  public void Title(String title) {
    setTitle(title);
  }

  /** The version is the manifest's; the screen has nothing to do with it. */
  public void VersionCode(int versionCode) {
  }

  public void VersionName(String versionName) {
  }
}
