/*
 * Runs one of two list actions on the object it holds: a confirmed deletion of the selected verb
 * list, or a reload and redraw of the list fragment.
 */
package com.example.android.HungedGame;

import android.database.sqlite.SQLiteDatabase;

import dialogs.ConfirmListener;

public final class TaskRunner implements ListRefresher, ConfirmListener
{
    /**
     * A value of 1 makes target a ListOfListsFragment; any other value makes it a ListAdapter.
     */
    public final int kind;
    public final Object target;

    public TaskRunner(int i, Object obj)
    { kind = i;
      target = obj;
    }

    // Deletes the selected list, through the fragment or directly from the database
    @Override
    public final void onConfirm()
    {
        switch (kind)
        { default:
            { ListAdapter adapter = (ListAdapter) target;
              SQLiteDatabase db = ListOfListsFragment.writableDatabase;
              ListOfListsFragment outer = adapter.fragment;

              // Skips the delete when no database is open, but still reloads the lists.
              if (db != null)
              { db.delete("verbs", "name_list=?", new String[]{outer.selectedListName});
              }

              outer.reloadLists();
              adapter.notifyDataSetChanged();
              break;
            }
            case 1:
            { ListOfListsFragment fragment = (ListOfListsFragment) target;
              ListOfListsFragment.deleteSelectedList(fragment);
              break;
            }
        }
    }

    // Implements ListRefresher.refresh()
    @Override
    public final void refresh()
    {
        // This cast only works when target is a ListOfListsFragment; a ListAdapter target throws
        // ClassCastException.
        ListOfListsFragment fragment = (ListOfListsFragment) target;
        fragment.reloadLists();
        fragment.refreshAdapter();
    }
}
