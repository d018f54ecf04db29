// Stand-in for the app runtime module that compiled screens run on, written for this app from what its files call.
package com.google.youngandroid;

import android.content.Intent;

import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;

import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.LList;
import gnu.mapping.Procedure;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The definitions compiled screens use, as static members. The screen being built or run is
 * $Stthis$Mnform$St; in the companion (REPL), screens add their components at once through it.
 */
public class runtime implements Runnable {
  /** Anything but FALSE means the screens run in the companion. */
  public static Object $Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
  public static Object $Stthis$Mnform$St;

  /** (screen-name) starts the screen of that name, a form class in the current screen's package. */
  public static final Procedure open$Mnanother$Mnscreen = new Procedure() {
    @Override
    public Object applyN(Object[] args) {
      Form form = (Form) $Stthis$Mnform$St;
      String className = form.getClass().getPackage().getName() + "." + args[0];
      try {
        form.startActivity(new Intent(form, Class.forName(className, true, form.getClass().getClassLoader())));
      } catch (ClassNotFoundException e) {
        throw new YailRuntimeError("There is no screen named " + args[0], "Screen not found");
      }
      return Values.empty;
    }
  };

  /** The module's body: everything it defines is static, so nothing is left to run. */
  @Override
  public void run() {
  }

  public static void setThisForm() {
    $Stthis$Mnform$St = Form.getActiveForm();
  }

  public static void initRuntime() {
    setThisForm();
  }

  /** Sets a property of a component, or of the component a symbol names, to the value coerced to the type. */
  public static Object setAndCoerceProperty$Ex(Object component, Symbol property, Object value, Symbol type) {
    Object target = component instanceof Symbol ? lookupComponent((Symbol) component) : component;
    Object coerced = coerce(value, type, "property " + property);
    for (Method setter : target.getClass().getMethods()) {
      if (setter.getName().equals(property.getName()) && setter.getParameterCount() == 1) {
        try {
          return setter.invoke(target, setter.getParameterTypes()[0] == int.class ? ((Number) coerced).intValue() : coerced);
        } catch (InvocationTargetException e) {
          throw runtime.<RuntimeException>unchecked(e.getCause());
        } catch (IllegalAccessException e) {
          throw new IllegalStateException(e);
        }
      }
    }
    throw new YailRuntimeError(target + " has no property " + property, "Property Setter");
  }

  /** Applies the procedure to the arguments, each coerced to its type in the list argTypes. */
  public static Object callYailPrimitive(Object procedure, Object args, Object argTypes, String name) throws Throwable {
    Object[] values = ((LList) args).toArray();
    Object[] types = ((LList) argTypes).toArray();
    for (int i = 0; i < values.length; i++) {
      values[i] = coerce(values[i], (Symbol) types[i], name);
    }
    return ((Procedure) procedure).applyN(values);
  }

  /** Builds a component into its container at once, binds it and runs its property thunk. */
  public static Object addComponentWithinRepl(Object containerName, Object type, Object componentName, Object initThunk) throws Throwable {
    Form form = (Form) $Stthis$Mnform$St;
    Object component = Invoke.make.apply2(type, lookupComponent((Symbol) containerName));
    SlotSet.set$Mnfield$Ex.apply3(form, componentName, component);
    form.addToFormEnvironment((Symbol) componentName, component);
    if (initThunk != Boolean.FALSE) {
      ((Procedure) initThunk).apply0();
    }
    form.callInitialize(component);
    return component;
  }

  public static void addToCurrentFormEnvironment(Symbol name, Object value) {
    ((Form) $Stthis$Mnform$St).addToFormEnvironment(name, value);
  }

  /** The component a name stands for in the current screen; the screen's own name is the screen. */
  private static Object lookupComponent(Symbol name) {
    Form form = (Form) $Stthis$Mnform$St;
    return name.getName().equals(form.getClass().getSimpleName()) ? form : form.lookupInFormEnvironment(name);
  }

  /** The value as a number, text or boolean, as the type says; a YailRuntimeError when it can't be one. */
  private static Object coerce(Object value, Symbol type, String usedFor) {
    switch (type.getName()) {
      case "number":
        if (value instanceof Number) {
          return value;
        }
        try {
          return Double.valueOf(String.valueOf(value));
        } catch (NumberFormatException e) {
          break;
        }
      case "text":
        return value == null ? null : value.toString();
      case "boolean":
        if (value instanceof Boolean) {
          return value;
        }
        break;
      default:
        return value;
    }
    throw new YailRuntimeError(usedFor + " cannot take " + value + " as " + type, "Bad value");
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> T unchecked(Throwable failure) throws T {
    throw (T) failure;
  }
}
