/*
 * Shows a list of group applications in a centered, transparent-backed dialog on top of the
 * current activity. The dialog copies the given list into its own list, which the adapter is bound
 * to. `updateList` replaces that list's contents and refreshes the view. Tapping the title,
 * pressing back or touching outside cancels the dialog.
 */
package com.lenovo.masses.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.GroupApply;
import com.lenovo.masses.ui.adapter.GroupApplyAdapter;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

public class GroupApplyDialog extends Dialog {

    GroupApplyDialog currentDialog = this;
    private TextView tvTitle;
    private GroupApplyAdapter adapter;
    private List<GroupApply> listGroupApply;
    private ListView lvGroupApply;

    /**
     * The dialog is built against the current activity, so this must run while one is set. Passing
     * a null list throws at `addAll`.
     */
    public GroupApplyDialog(List<GroupApply> list) {
        super(BaseActivity.currentActivity);
        setContentView(R.layout.lx_groupapply_view);
        Window window = getWindow();
        getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        WindowManager.LayoutParams wmlp = window.getAttributes();

        wmlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.CENTER;
        window.setAttributes(wmlp);
        currentDialog.setCancelable(true);
        currentDialog.setCanceledOnTouchOutside(true);

        lvGroupApply = (ListView) findViewById(R.id.lvGroupApply);
        lvGroupApply.setDividerHeight(0);
        listGroupApply = new ArrayList<GroupApply>();
        // The entries are copied rather than the caller's list being kept, so later changes by the
        // caller do not reach the adapter until `updateList` is called.
        listGroupApply.clear();
        listGroupApply.addAll(list);

        adapter = new GroupApplyAdapter(listGroupApply);
        lvGroupApply.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentDialog.cancel();
            }
        });
    }

    /**
     * The adapter keeps the same list instance, so it is cleared and refilled rather than
     * replaced. Duplicates are kept as given, and a null list throws.
     */
    public void updateList(List<GroupApply> list) {
        listGroupApply.clear();
        listGroupApply.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
