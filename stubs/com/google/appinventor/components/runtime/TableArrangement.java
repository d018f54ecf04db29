// Stand-in for the component runtime's table arrangement, written for this app from what its files call.
package com.google.appinventor.components.runtime;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TableLayout;
import android.widget.TableRow;

/**
 * A grid of 2 columns by 2 rows, or more where a component asks for a cell outside them. Each
 * component shows in the cell its Column and Row name, and not at all until both are set.
 */
public class TableArrangement extends ViewComponent implements ViewContainer {
  public TableArrangement(ViewContainer container) {
    super(container, new TableLayout(container.getForm()));
    cell(1, 1);
  }

  @Override
  public Form getForm() {
    return (Form) getView().getContext();
  }

  @Override
  public void place(ViewComponent component) {
    View view = component.getView();
    ViewGroup parent = (ViewGroup) view.getParent();
    if (parent != null) {
      int index = parent.indexOfChild(view);
      parent.removeViewAt(index);
      parent.addView(new Space(getForm()), index);
    }
    if (component.column >= 0 && component.row >= 0) {
      TableRow cells = cell(component.column, component.row);
      cells.removeViewAt(component.column);
      cells.addView(view, component.column);
    }
  }

  /** Grows the grid to hold the cell, with empty cells, and returns the cell's row. */
  private TableRow cell(int column, int row) {
    TableLayout table = (TableLayout) getView();
    while (table.getChildCount() <= row) {
      table.addView(new TableRow(getForm()));
    }
    for (int r = 0; r < table.getChildCount(); r++) {
      TableRow cells = (TableRow) table.getChildAt(r);
      while (cells.getChildCount() <= column) {
        cells.addView(new Space(getForm()));
      }
    }
    return (TableRow) table.getChildAt(row);
  }
}
