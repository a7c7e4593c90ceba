/*
 * Drives one package screen in one of three modes, chosen by the drawer item that is checked when
 * the view is made. The mode sets the send button's text, hides the available-package panel
 * outside activation, and later selects the portal method and result handler. Work moves through
 * tagged requests made by sendRequest. searchCustomer goes to HardwareListHandler, which either
 * loads the single STB's packages or shows an STB list for StbSelectListener. loadPackages goes to
 * PackageListHandler, which builds the adapters. sendPackages posts the checked ids, and a
 * ResultHandler subclass shows the reply. Each selection change calls refreshSelectedList, which
 * gathers the checked rows into selectedList.
 */
package com.Brilefen.PAYTVUSER.ui.managepackage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import app.model.AccountRecord;
import app.model.PackageItem;
import app.search.listener.FirstCheckResetListener;
import app.search.listener.PrimaryDialogDismissListener;
import app.search.listener.SecondCheckResetListener;
import app.search.listener.SecondaryDialogDismissListener;
import app.search.listener.StbSelectListener;
import app.search.listener.TertiaryDialogDismissListener;
import app.search.listener.ThirdCheckResetListener;
import app.storage.RequestQueueManager;
import app.ui.adapter.ChannelAdapter;
import app.ui.adapter.ChannelFilter;
import app.ui.adapter.HardwareAdapter;
import app.ui.adapter.PackageAdapter;
import app.ui.adapter.PackageChannelAdapter;

import com.Brilefen.PAYTVUSER.ui.main.MainActivity;
import com.Brilefen.PAYTVUSER_UshaCable.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Package activation, deactivation or renewal (the checked drawer item tells which): find the
 * subscriber, pick an STB, check packages, send them to the portal.
 */
public class SearchFragment extends Fragment implements ChannelAdapter.ChannelSelectListener {

    public View rootView;
    /**
     * The drawer item id is read once in onCreateView, and every later mode check compares against
     * this value.
     */
    public int menuId;
    /**
     * The STB that the packages belong to. It is empty until a package reply sets it, it is sent
     * by sendPackages, and resetForm empties it again.
     */
    public String stbNo = "";
    public EditText customerEdit, packageSearchEdit;
    public TextView customerText, hardwareTitleView;
    public CheckBox basicSelectAll, addonSelectAll, channelSelectAll;
    /**
     * hardwareRecycler is not assigned with the other lists; it is only set inside
     * setHardwareVisible.
     */
    public RecyclerView hardwareRecycler, basicRecycler, addonRecycler, alacartRecycler, activeRecycler, selectedRecycler;
    public HardwareAdapter hardwareAdapter;
    /**
     * This list is built only when a search finds two or more STBs.
     */
    public List<AccountRecord> hardwareList;
    /**
     * All three are null except in activation mode after a package reply, so the filter watcher
     * and refreshSelectedList check for null.
     */
    public PackageAdapter basicAdapter, addonAdapter, alacartAdapter;
    /**
     * Set by every package reply in every mode. Outside activation it is the list that the filter
     * box filters.
     */
    public ChannelAdapter activeAdapter;
    /**
     * Never reassigned. refreshSelectedList clears and refills this same instance, which was
     * handed to selectedAdapter once.
     */
    public List<PackageItem> selectedList = new ArrayList<>();
    public PackageChannelAdapter selectedAdapter;
    /**
     * Each sendRequest replaces this dialog, and the handlers and the error listener dismiss
     * whichever dialog is current.
     */
    public ProgressDialog progress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search, container, false);
        // The host must be MainActivity or the cast throws. The mode read here stays fixed for the
        // life of the view.
        menuId = ((MainActivity) getActivity()).getCheckedItemId();

        customerEdit = rootView.findViewById(R.id.search_et_customer);
        packageSearchEdit = rootView.findViewById(R.id.search_et_package);
        customerText = rootView.findViewById(R.id.search_tv_customer);
        basicSelectAll = rootView.findViewById(R.id.search_chk_basic_all);
        addonSelectAll = rootView.findViewById(R.id.search_chk_addon_all);
        channelSelectAll = rootView.findViewById(R.id.search_chk_alacart_all);
        basicRecycler = listView(R.id.search_rv_basic);
        addonRecycler = listView(R.id.search_rv_addon);
        alacartRecycler = listView(R.id.search_rv_alacart);
        activeRecycler = listView(R.id.search_rv_active);
        selectedRecycler = listView(R.id.search_rv_selected);
        // This only sets up the layout manager; setHardwareVisible looks the recycler up again.
        listView(R.id.search_rv_hardware);
        selectedAdapter = new PackageChannelAdapter(selectedList);
        selectedRecycler.setAdapter(selectedAdapter);

        // Only activation lists the packages to take; the other two work on the active ones.
        Button sendButton = rootView.findViewById(R.id.search_btn_send);
        if (menuId == R.id.nav_package_activate) {
            sendButton.setText("Activate");
        } else {
            rootView.findViewById(R.id.search_layout_available).setVisibility(View.GONE);
            // Any checked id other than activate or deactivate is treated as renewal, both here
            // and in sendPackages.
            sendButton.setText(menuId == R.id.nav_package_deactivate ? "Deactivate" : "Renew");
        }

        rootView.findViewById(R.id.search_btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input sends nothing. Otherwise the trimmed value is
                // searched with SearchBy CustomNo.
                if (customerEdit.getText().toString().trim().length() > 0) {
                    searchCustomer("CustomNo", customerEdit.getText().toString().trim());
                }
            }
        });
        // Select-all boxes act on the user's click only, so the reset listeners' setChecked(false)
        // leaves the rows as they are.
        basicSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox has already toggled when onClick runs, so isChecked holds the new
                // state that is applied to every row.
                selectAll(basicAdapter, basicSelectAll.isChecked());
            }
        });
        addonSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAll(addonAdapter, addonSelectAll.isChecked());
            }
        });
        channelSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAll(alacartAdapter, channelSelectAll.isChecked());
            }
        });
        packageSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The three package adapters exist together only in activation, so basicAdapter
                // stands for all three. Otherwise the active list is filtered through a new
                // ChannelFilter. In activation the active list is never filtered.
                if (basicAdapter != null) {
                    basicAdapter.createFilter().filter(s.toString());
                    addonAdapter.createFilter().filter(s.toString());
                    alacartAdapter.createFilter().filter(s.toString());
                } else if (activeAdapter != null) {
                    new ChannelFilter(activeAdapter).filter(s.toString());
                }
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPackages();
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply that comes after the screen is gone has no activity to show in
        RequestQueueManager.getInstance(getActivity()).getQueue().cancelAll("manage_package");
        // The dialog is closed here as well, because a cancelled request calls neither of its
        // listeners.
        if (progress != null && progress.isShowing())
            progress.dismiss();
    }

    /**
     * Finds a recycler in rootView, gives it a vertical LinearLayoutManager and turns off its
     * nested scrolling.
     */
    public RecyclerView listView(int id) {
        RecyclerView recyclerView = rootView.findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        return recyclerView;
    }

    /**
     * Checks or unchecks every row in adapter.channels, not just the filtered rows, then redraws
     * and rebuilds the selection. refreshSelectedList reads filteredChannels, so rows hidden by
     * the package filter become checked but are not listed until the filter shows them again. A
     * null adapter does nothing.
     */
    public void selectAll(PackageAdapter adapter, boolean checked) {
        if (adapter != null) {
            for (PackageItem item : adapter.channels) {
                item.checked = checked;
            }
            adapter.notifyDataSetChanged();
            refreshSelectedList();
        }
    }

    public void setHardwareVisible(boolean visible) {
        // Found again each time: StbSelectListener drops the references after hiding them.
        hardwareRecycler = rootView.findViewById(R.id.search_rv_hardware);
        hardwareTitleView = rootView.findViewById(R.id.search_tv_hardware_title);
        hardwareRecycler.setVisibility(visible ? View.VISIBLE : View.GONE);
        hardwareTitleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Asks the portal for the subscriber's STBs by field and value. Only the value is
     * percent-encoded; field goes in as given. The reply goes to HardwareListHandler.
     */
    public void searchCustomer(String field, String value) {
        SharedPreferences pref = getActivity().getSharedPreferences("PAYTVUSER_Pref", Context.MODE_PRIVATE);
        StringBuilder url = new StringBuilder("http://203.0.113.10:8080/API/SubscriberPortal/GetSubscriberHardware");
        // getString defaults to null, so a missing id is sent as the literal text null.
        url.append("?FranchiseID=" + pref.getString("fid", null));
        url.append("&SearchBy=" + field);
        url.append("&SearchValue=" + Uri.encode(value));
        url.append("&UserID=" + pref.getString("id", null));
        url.append("&TokenID=YOUR_TOKEN_ID");
        sendRequest(Request.Method.GET, url.toString(), "Searching Subscriber...", new HardwareListHandler(this));
    }

    /**
     * Requests one STB's packages, with the STB number percent-encoded. PackageListHandler fills
     * the lists from the reply.
     */
    public void loadPackages(String stb) {
        SharedPreferences pref = getActivity().getSharedPreferences("PAYTVUSER_Pref", Context.MODE_PRIVATE);
        StringBuilder url = new StringBuilder("http://203.0.113.10:8080/API/SubscriberPortal/GetSubscriberPackages");
        url.append("?FranchiseID=" + pref.getString("fid", null));
        url.append("&STBNo=" + Uri.encode(stb));
        url.append("&UserID=" + pref.getString("id", null));
        url.append("&TokenID=YOUR_TOKEN_ID");
        sendRequest(Request.Method.GET, url.toString(), "Getting Packages...", new PackageListHandler(this));
    }

    public void sendPackages() {
        SharedPreferences pref = getActivity().getSharedPreferences("PAYTVUSER_Pref", Context.MODE_PRIVATE);
        StringBuilder ids = new StringBuilder();
        for (PackageItem item : selectedList) {
            // Joins the ids with commas in selectedList order, so ids 12, 7 and 30 give 12,7,30.
            // With nothing selected the parameter is sent empty.
            ids.append(ids.length() > 0 ? "," : "").append(item.packageId);
        }
        String name;
        Response.Listener<String> handler;
        // This is the same mode test as in onCreateView, so any id other than activate or
        // deactivate posts RenewPackage.
        if (menuId == R.id.nav_package_activate) {
            name = "ActivatePackage";
            handler = new PrimaryResultHandler(this);
        } else if (menuId == R.id.nav_package_deactivate) {
            name = "DeactivatePackage";
            handler = new SecondaryResultHandler(this);
        } else {
            name = "RenewPackage";
            handler = new TertiaryResultHandler(this);
        }
        StringBuilder url = new StringBuilder("http://203.0.113.10:8080/API/SubscriberPortal/" + name);
        url.append("?FranchiseID=" + pref.getString("fid", null));
        url.append("&STBNo=" + Uri.encode(stbNo));
        // ids is built only from ints and commas, so it is appended without encoding.
        url.append("&PackageIDs=" + ids);
        url.append("&UserID=" + pref.getString("id", null));
        url.append("&TokenID=YOUR_TOKEN_ID");
        // Sent as a POST with all the data in the query string; no request body is set.
        sendRequest(Request.Method.POST, url.toString(), "Please Wait...", handler);
    }

    /**
     * The shared path for all four requests. It shows a blocking dialog and keeps it in progress
     * so the success handlers can close it. It queues the request with the tag manage_package so
     * that onDestroyView can cancel it. It reports failures itself with long toasts.
     */
    public void sendRequest(int method, String url, String message, Response.Listener<String> listener) {
        progress = new ProgressDialog(getActivity());
        progress.setMessage(message);
        progress.setIndeterminate(false);
        progress.setCancelable(false);
        progress.show();
        Request<String> stringRequest = new StringRequest(method, url, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progress.isShowing())
                    progress.dismiss();
                // NoConnectionError is tested before NetworkError because Volley's
                // NoConnectionError extends NetworkError. In the other order its message would
                // never appear.
                if (error instanceof TimeoutError)
                    Toast.makeText(getActivity(), "Connection Timeout !", Toast.LENGTH_LONG).show();
                else if (error instanceof NoConnectionError)
                    Toast.makeText(getActivity(), "Please Connect Your Internet !", Toast.LENGTH_LONG).show();
                else if (error instanceof NetworkError)
                    Toast.makeText(getActivity(), "No Internet Connection !", Toast.LENGTH_LONG).show();
                else if (error instanceof AuthFailureError)
                    Toast.makeText(getActivity(), "Auth Fail !", Toast.LENGTH_LONG).show();
                else if (error instanceof ServerError)
                    Toast.makeText(getActivity(), "Server Error !", Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        stringRequest.setTag("manage_package");
        RequestQueueManager.getInstance(getActivity()).getQueue().add(stringRequest);
    }

    /**
     * Every checked package of the lists, shown in the selected list.
     */
    public void refreshSelectedList() {
        // The list is rebuilt from scratch each time, in the order basic, addon, alacart, then
        // active. Each list contributes its filtered rows in order, so only rows visible under the
        // current filter are gathered.
        selectedList.clear();
        for (PackageAdapter adapter : new PackageAdapter[]{basicAdapter, addonAdapter, alacartAdapter}) {
            if (adapter != null) {
                addChecked(adapter.filteredChannels);
            }
        }
        if (activeAdapter != null) {
            addChecked(activeAdapter.filteredChannels);
        }
        selectedAdapter.notifyDataSetChanged();
    }

    public void addChecked(List<PackageItem> items) {
        for (PackageItem item : items) {
            if (item.checked) {
                selectedList.add(item);
            }
        }
    }

    /**
     * The argument is ignored and the whole selection is rebuilt.
     */
    @Override
    public void onChannelSelected(PackageItem channel) {
        refreshSelectedList();
    }

    /**
     * Returns the screen to its state before a search. The adapters are set to null before the
     * search text is cleared, so the watcher that setText fires finds no adapter and filters
     * nothing. refreshSelectedList then empties selectedList and setHardwareVisible hides the STB
     * list.
     */
    public void resetForm() {
        basicAdapter = addonAdapter = alacartAdapter = null;
        activeAdapter = null;
        customerEdit.setText("");
        packageSearchEdit.setText("");
        customerText.setText("");
        stbNo = "";
        basicSelectAll.setChecked(false);
        addonSelectAll.setChecked(false);
        channelSelectAll.setChecked(false);
        // Detaching the adapters removes the last STB's rows from view.
        basicRecycler.setAdapter(null);
        addonRecycler.setAdapter(null);
        alacartRecycler.setAdapter(null);
        activeRecycler.setAdapter(null);
        refreshSelectedList();
        setHardwareVisible(false);
    }

    /**
     * Shows the message in a dialog that cannot be cancelled, so it closes only through OK, which
     * runs the given listener.
     */
    public void showResult(String message, DialogInterface.OnClickListener dismissListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Message");
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", dismissListener);
        builder.show();
    }

    /**
     * Required keys throw if they are missing or cannot be converted. StartDate and FreeDays are
     * optional and fall back to the defaults of optString and optInt, which are empty text and 0.
     */
    public static PackageItem readPackage(JSONObject obj) throws Exception {
        PackageItem item = new PackageItem();
        item.packageId = obj.getInt("PackageID");
        item.packageName = obj.getString("PackageName");
        item.packageType = obj.getString("PackageType");
        item.channelCount = obj.getInt("ChannelCount");
        item.price = obj.getString("Price");
        item.plan = obj.getString("Plan");
        item.duration = obj.getString("Duration");
        item.startDate = obj.optString("StartDate");
        item.freeDays = obj.optInt("FreeDays");
        return item;
    }

    /**
     * The subscriber's STBs: none, one (its packages are loaded) or several (a list to pick from).
     */
    public static class HardwareListHandler implements Response.Listener<String> {
        public final SearchFragment outer;

        public HardwareListHandler(SearchFragment outer) {
            this.outer = outer;
        }

        @Override
        public void onResponse(String response) {
            // The context is captured once and used for both the toasts and the adapter.
            Context context = outer.getActivity();
            if (outer.progress.isShowing())
                outer.progress.dismiss();
            try {
                JSONArray items = new JSONArray(response);
                if (items.length() == 0) {
                    Toast.makeText(context, "Subscriber Not Found", Toast.LENGTH_SHORT).show();
                } else if (items.length() == 1) {
                    outer.setHardwareVisible(false);
                    outer.loadPackages(items.getJSONObject(0).getString("STBNo"));
                } else {
                    // A new list is made each time, so a later search replaces the earlier
                    // choices.
                    outer.hardwareList = new ArrayList<>();
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject obj = items.getJSONObject(i);
                        AccountRecord record = new AccountRecord();
                        record.accountName = obj.getString("CustomerName");
                        // AccountRecord's fields are reused for STB data: accountType carries
                        // STBNo and accountNumber carries VCNo.
                        record.accountType = obj.getString("STBNo");
                        record.accountNumber = obj.getString("VCNo");
                        record.accountId = obj.getString("CustomerID");
                        outer.hardwareList.add(record);
                    }
                    // This must run before the next lines, because setHardwareVisible is what
                    // assigns hardwareRecycler, and before its first call that field is null.
                    outer.setHardwareVisible(true);
                    outer.hardwareAdapter = new HardwareAdapter(outer.hardwareList, context, new StbSelectListener(this));
                    outer.hardwareRecycler.setAdapter(outer.hardwareAdapter);
                }
            } catch (Exception ex) {
                // Malformed JSON or a missing key ends in a toast showing the exception message.
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * One STB's packages: the ones to take (activation) and the active ones.
     */
    public static class PackageListHandler implements Response.Listener<String> {
        public final SearchFragment outer;

        public PackageListHandler(SearchFragment outer) {
            this.outer = outer;
        }

        @Override
        public void onResponse(String response) {
            Context context = outer.getActivity();
            if (outer.progress.isShowing())
                outer.progress.dismiss();
            try {
                JSONObject obj = new JSONObject(response);
                // The reply's STBNo becomes the STB for the later send and replaces any earlier
                // one.
                outer.stbNo = obj.getString("STBNo");
                outer.customerText.setText(obj.getString("CustomerName") + " / " + outer.stbNo);
                List<PackageItem> active = new ArrayList<>();
                // ActivePackages is required in every mode; AvailablePackages is read only in
                // activation.
                JSONArray items = obj.getJSONArray("ActivePackages");
                for (int i = 0; i < items.length(); i++) {
                    active.add(readPackage(items.getJSONObject(i)));
                }
                if (outer.menuId == R.id.nav_package_activate) {
                    List<PackageItem> basic = new ArrayList<>(), addon = new ArrayList<>(), alacart = new ArrayList<>();
                    items = obj.getJSONArray("AvailablePackages");
                    for (int i = 0; i < items.length(); i++) {
                        PackageItem item = readPackage(items.getJSONObject(i));
                        // Types are compared ignoring case. A package of any other type is left
                        // out of all three lists.
                        if (item.packageType.equalsIgnoreCase("Basic")) {
                            basic.add(item);
                        } else if (item.packageType.equalsIgnoreCase("Addon")) {
                            addon.add(item);
                        } else if (item.packageType.equalsIgnoreCase("Alacart")) {
                            alacart.add(item);
                        }
                    }
                    outer.basicAdapter = new PackageAdapter(basic, context, true, new FirstCheckResetListener(this));
                    outer.addonAdapter = new PackageAdapter(addon, context, true, new SecondCheckResetListener(this));
                    outer.alacartAdapter = new PackageAdapter(alacart, context, true, new ThirdCheckResetListener(this));
                    outer.basicRecycler.setAdapter(outer.basicAdapter);
                    outer.addonRecycler.setAdapter(outer.addonAdapter);
                    outer.alacartRecycler.setAdapter(outer.alacartAdapter);
                    // The new lists start unchecked, so the select-all boxes are cleared to match.
                    // setChecked does not fire their click listeners, so no rows change.
                    outer.basicSelectAll.setChecked(false);
                    outer.addonSelectAll.setChecked(false);
                    outer.channelSelectAll.setChecked(false);
                    // In activation the active packages are listed with both flags false.
                    // Otherwise the first flag is true, and the second is true only for renewal.
                    outer.activeAdapter = new ChannelAdapter(active, context, false, false, outer);
                } else {
                    outer.activeAdapter = new ChannelAdapter(active, context, true, outer.menuId == R.id.nav_package_renewal, outer);
                }
                outer.activeRecycler.setAdapter(outer.activeAdapter);
                // The selection is rebuilt from the new adapters, so picks made for an earlier STB
                // do not remain.
                outer.refreshSelectedList();
            } catch (Exception ex) {
                // A failure part way through keeps whatever was already assigned. For example,
                // stbNo and customerText are set before the package lists are parsed.
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The portal's answer to an activation, deactivation or renewal: its message, then the
     * subclass's dismiss listener.
     */
    public abstract static class ResultHandler implements Response.Listener<String> {
        public final SearchFragment outer;

        public ResultHandler(SearchFragment outer) {
            this.outer = outer;
        }

        /**
         * Each subclass supplies the listener for the OK button in its mode and passes it the
         * reply's Status text.
         */
        public abstract DialogInterface.OnClickListener dismissListener(String status);

        @Override
        public void onResponse(String response) {
            if (outer.progress.isShowing())
                outer.progress.dismiss();
            try {
                JSONObject obj = new JSONObject(response);
                // Message is read first and Status second. If either is missing, no dialog appears
                // and only a toast is shown.
                outer.showResult(obj.getString("Message"), dismissListener(obj.getString("Status")));
            } catch (Exception ex) {
                Toast.makeText(outer.getActivity(), ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Handler for activation, chosen by sendPackages. Its dismiss listener receives this handler
     * and the status.
     */
    public static class PrimaryResultHandler extends ResultHandler {
        public PrimaryResultHandler(SearchFragment outer) {
            super(outer);
        }

        @Override
        public DialogInterface.OnClickListener dismissListener(String status) {
            return new PrimaryDialogDismissListener(this, status);
        }
    }

    /**
     * Handler for deactivation. Its dismiss listener receives this handler and the status.
     */
    public static class SecondaryResultHandler extends ResultHandler {
        public SecondaryResultHandler(SearchFragment outer) {
            super(outer);
        }

        @Override
        public DialogInterface.OnClickListener dismissListener(String status) {
            return new SecondaryDialogDismissListener(this, status);
        }
    }

    /**
     * Handler for renewal, which is also used for any id other than activate or deactivate. Its
     * dismiss listener receives this handler and the status.
     */
    public static class TertiaryResultHandler extends ResultHandler {
        public TertiaryResultHandler(SearchFragment outer) {
            super(outer);
        }

        @Override
        public DialogInterface.OnClickListener dismissListener(String status) {
            return new TertiaryDialogDismissListener(this, status);
        }
    }
}
