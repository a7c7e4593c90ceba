/*
 * Builds the subscriber receipt screen and keeps it fed from a remote subscriber portal over HTTP
 * GET requests sent through a shared Volley queue. When the view is created, the fragment binds
 * its fields, attaches the watcher and switch listeners, fills the three spinners, requests the
 * dropdown data and presets the receipt date. Typing in the search box fetches suggestions, and
 * picking one fetches that subscriber's closing balance. Every request shows a modal progress
 * dialog, passes it to its response and error listeners, and carries the tag "searchcustomer" so
 * that onDestroyView can cancel whatever is still pending.
 */
package com.Brilefen.PAYTVUSER.ui.receipt;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.storage.Encryptor;
import app.storage.LabeledItem;
import app.storage.RequestQueueManager;
import app.receipt.listener.ActiveSubscriberCheckedListener;
import app.paytv.client.ui.receipt.AmountTextWatcher;
import app.receipt.listener.ClosingBalanceResponseListener;
import app.receipt.listener.DepositCheckedListener;
import app.paytv.client.ui.receipt.DiscountTextWatcher;
import app.receipt.listener.FirstSubscriberItemSelectListener;
import app.paytv.client.ui.receipt.RefundSwitchListener;
import app.receipt.listener.RefundableCheckedListener;
import app.receipt.listener.SecondSubscriberItemSelectListener;
import app.receipt.listener.SubscriberBalanceErrorListener;
import app.receipt.listener.SubscriberNullResponseListener;
import app.receipt.listener.SubscriberRequestErrorListener;
import app.receipt.listener.SubscriberSuggestionErrorListener;
import app.receipt.listener.SubscriberSuggestionResponseListener;
import app.receipt.listener.ThirdSubscriberItemSelectListener;
import com.Brilefen.PAYTVUSER_UshaCable.R;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SubscriberReceipt extends Fragment {


    /**
     * Inflated layout, set once in onCreateView; every view field below is looked up from it.
     */
    public View rootView;

    /**
     * These are public so that code holding this fragment, such as the listener objects built in
     * onCreateView with this, can reach them; they are null until onCreateView has run.
     */
    public EditText receiptDate, chequeDate, startDate, endDate, balance, discount, amount, finalAmount;
    public AutoCompleteTextView subscriberSearch;

    public Switch refundSwitch, depositSwitch, depositRefundableSwitch, activeSubPackageSwitch;
    public Spinner collectPersonSpinner, paymodeSpinner, bankAccountSpinner;
    public TextView subnameView;

    /**
     * Static, and takes the fragment as an argument so the anonymous text watcher can call it; it
     * needs the fragment attached, because getActivity() supplies both the preferences and the
     * dialog context.
     */
    public static void loadSubscriberSuggestions(final SubscriberReceipt mainFrag, String searchString) {

        // The cid, id and fid keys default to null, so a missing key is appended as the text
        // "null" rather than failing here.
        SharedPreferences settings = mainFrag.getActivity().getSharedPreferences("PAYTVUSER_Pref", Context.MODE_PRIVATE);
        StringBuilder url = new StringBuilder("http://203.0.113.10:8080/API/SubscriberPortal/GetBindSubscriberDropdown");
        // Only the typed search text is URI-encoded; the stored ids are appended as they are.
        url.append("?ClientName=").append(Uri.encode(searchString));
        url.append("&CompanyID=").append(settings.getString("cid", null));
        url.append("&UserID=").append(settings.getString("id", null));
        url.append("&FranchiseID=").append(settings.getString("fid", null));
        url.append("&TokenID=YOUR_TOKEN_ID");

        // A new non-cancelable dialog is shown on every call, and only the listeners below are
        // handed it, so they are the only place it can be dismissed.
        final ProgressDialog pdialogrec = new ProgressDialog(mainFrag.getActivity());
        pdialogrec.setMessage("Getting Results,Please Wait...");
        pdialogrec.setIndeterminate(false);
        pdialogrec.setCancelable(false);
        pdialogrec.show();

        StringRequest strRequest = new StringRequest(Request.Method.GET, url.toString(),
                new SubscriberSuggestionResponseListener(mainFrag, pdialogrec),
                new SubscriberSuggestionErrorListener(mainFrag, pdialogrec)
        );


        // The shared tag lets onDestroyView cancel this request together with the other two kinds.
        strRequest.setTag("searchcustomer");
        RequestQueueManager.getInstance(mainFrag.getActivity()).getQueue().add(strRequest);

    }

    /**
     * Returns the running balance after applying amount and discount, as "<value to two decimals>
     * DR|CR", or an empty string while any of the three fields is blank.
     */
    public String calculateNetBalance() {

        String calculatedNetBalance = "";
        if (balance.getText().toString().length() > 0 && amount.getText().toString().length() > 0 && discount.getText().toString().length() > 0
        ) {

            String str = balance.getText().toString();
            double balanceValue = 00.00, amountValue = 0.00, disc = 0.00;
            // Amount and discount must parse as doubles; text such as "12a" throws
            // NumberFormatException out of this method.
            amountValue = Double.parseDouble(amount.getText().toString());
            disc = Double.parseDouble(discount.getText().toString());
            // The balance text ends with a Dr/Cr marker
            char[] chr = new char[2];
            // Needs the balance text to be at least two characters long; the last two characters,
            // trimmed, are taken as the side marker.
            str.getChars(str.length() - 2, str.length(), chr, 0);
            String strVal = String.copyValueOf(chr).trim();
            if (strVal.trim().equalsIgnoreCase("DR"))
                str = str.replace("Dr", "").trim();

            if (strVal.equalsIgnoreCase("CR"))
                str = str.replace("Cr", "").trim();
            balanceValue = Double.parseDouble(str.trim());

            double netBalance = 0.00;
            // Debit case: 500 Dr with amount 200 and discount 50 gives |500-250| = 250.00 DR; with
            // amount 600 it gives |500-650| = 150.00, and the side flips to CR because 500 < 650.
            if (strVal.equalsIgnoreCase("DR")) {
                netBalance = Math.abs(balanceValue - amountValue - disc);
                calculatedNetBalance = balanceValue < amountValue + disc ? "CR" : "DR";
            }
            // Credit case: 100 Cr with amount 30 and discount 10 gives 60.00 CR; when 100 is not
            // greater than amount plus discount, say 80 and 20, the three are added instead,
            // giving 200.00 DR. If the marker is neither DR nor CR, neither branch runs and the
            // result is "0.00 " with an empty side.
            if (strVal.equalsIgnoreCase("CR")) {
                if (balanceValue > amountValue + disc) {
                    netBalance = balanceValue - amountValue - disc;
                    calculatedNetBalance = "CR";
                } else {
                    netBalance = Math.abs(balanceValue + amountValue + disc);
                    calculatedNetBalance = "DR";
                }

            }


            // Uses String.format without a locale, so the decimal separator follows the device
            // default.
            calculatedNetBalance = String.format("%.2f", netBalance) + " " + calculatedNetBalance;

        }
        return calculatedNetBalance;
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_subscriber_receipt, container, false);


        receiptDate = rootView.findViewById(R.id.addrec_date);
        chequeDate = rootView.findViewById(R.id.addrec_cheque_date);
        startDate = rootView.findViewById(R.id.addrec_start_date);
        endDate = rootView.findViewById(R.id.addrec_end_date);

        subscriberSearch = rootView.findViewById(R.id.addrec_autoCompleteTextView);
        balance = rootView.findViewById(R.id.addrec_balance);
        discount = rootView.findViewById(R.id.addrec_discount);
        amount = rootView.findViewById(R.id.addrec_amount);
        finalAmount = rootView.findViewById(R.id.addrec_final);

        EditText chequeNo = rootView.findViewById(R.id.addrec_cheque_no);
        EditText bankName = rootView.findViewById(R.id.addrec_bank);
        EditText addRecBranch = rootView.findViewById(R.id.addrec_branch);
        EditText remark = rootView.findViewById(R.id.addrec_remark);


        refundSwitch = rootView.findViewById(R.id.addrec_switch_refund);
        depositSwitch = rootView.findViewById(R.id.addrec_switch_deposit);
        depositRefundableSwitch = rootView.findViewById(R.id.addrec_switch_deposit_refundable);
        activeSubPackageSwitch = rootView.findViewById(R.id.addrec_switch_active_sub_package);

        collectPersonSpinner = rootView.findViewById(R.id.addrec_spinner_collect_person);
        paymodeSpinner = rootView.findViewById(R.id.addrec_spinner_paymode);
        bankAccountSpinner = rootView.findViewById(R.id.addrec_spinner_bank_account);
        subnameView = rootView.findViewById(R.id.addrec_subname);
        // Attached after every view is bound, so a listener that reads other fields of this
        // fragment will find them set.
        discount.addTextChangedListener(new DiscountTextWatcher(this));
        amount.addTextChangedListener(new AmountTextWatcher(this));
        refundSwitch.setOnCheckedChangeListener(new RefundSwitchListener(this));
        depositSwitch.setOnCheckedChangeListener(new DepositCheckedListener(this));
        depositRefundableSwitch.setOnCheckedChangeListener(new RefundableCheckedListener(this));
        activeSubPackageSwitch.setOnCheckedChangeListener(new ActiveSubscriberCheckedListener(this));

        // The same three-item list backs all three spinner adapters, so each spinner starts with
        // identical entries.
        List<LabeledItem> dataset = new ArrayList<>();
        dataset.add(new LabeledItem("item1", 1));
        dataset.add(new LabeledItem("item2", 2));
        dataset.add(new LabeledItem("item3", 3));
        ArrayAdapter<LabeledItem> collectPersonAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, dataset);
        collectPersonAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);

        collectPersonSpinner.setAdapter(collectPersonAdapter);
        collectPersonSpinner.setOnItemSelectedListener(new FirstSubscriberItemSelectListener(this));

        ArrayAdapter<LabeledItem> bankAccountAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, dataset);
        bankAccountAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        bankAccountSpinner.setAdapter(bankAccountAdapter);
        bankAccountSpinner.setOnItemSelectedListener(new SecondSubscriberItemSelectListener(this));

        ArrayAdapter<LabeledItem> paymodeAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, dataset);
        paymodeAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        paymodeSpinner.setAdapter(paymodeAdapter);
        paymodeSpinner.setOnItemSelectedListener(new ThirdSubscriberItemSelectListener(this));


        // Dropdown data for the screen is requested once per view creation, with the same
        // non-cancelable dialog pattern as the suggestion search.
        SharedPreferences settings = getActivity().getSharedPreferences("PAYTVUSER_Pref", Context.MODE_PRIVATE);
        StringBuilder url = new StringBuilder("http://203.0.113.10:8080/API/SubscriberPortal/GetBindDropDown");

        url.append("?CompanyID=").append(settings.getString("cid", null));
        url.append("&FranchiseID=").append(settings.getString("fid", null));
        url.append("&UserID=").append(settings.getString("id", null));
        url.append("&TokenID=YOUR_TOKEN_ID");

        final ProgressDialog pdialogrec = new ProgressDialog(getActivity());
        pdialogrec.setMessage("Getting Receipt Detail,Please Wait...");
        pdialogrec.setIndeterminate(false);
        pdialogrec.setCancelable(false);
        pdialogrec.show();

        StringRequest strRequest = new StringRequest(Request.Method.GET, url.toString(),
                new SubscriberNullResponseListener(this, pdialogrec),
                new SubscriberRequestErrorListener(this, pdialogrec)
        );
        strRequest.setTag("searchcustomer");
        RequestQueueManager.getInstance(getActivity()).getQueue().add(strRequest);

        // The receipt date starts as today's date in whatever form getCurrentDate returns, and the
        // picker below can replace it.
        String currentDate = Encryptor.getInstance().getCurrentDate();
        receiptDate.setText(currentDate);

        subscriberSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every non-empty change issues a new request and a new dialog, one per keystroke;
                // the length check keeps an emptied box, including the clear done after a pick,
                // from searching.
                if (s.toString().length() > 0) {
                    loadSubscriberSuggestions(SubscriberReceipt.this, s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        subscriberSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Suggestion items must be LabeledItem objects whose value is a String; any other
                // value type makes this cast throw ClassCastException.
                LabeledItem litem = (LabeledItem) parent.getItemAtPosition(position);
                String suggestedSubscriber = (String) litem.value;
                String suggestedSubscriberName = litem.label;
                // The search box is cleared and the chosen name moves to subnameView; the clear
                // triggers onTextChanged with empty text, which the length check above ignores.
                subscriberSearch.setText("");
                subnameView.setText(suggestedSubscriberName);
                SharedPreferences settings = getActivity().getSharedPreferences("PAYTVUSER_Pref", Context.MODE_PRIVATE);
                // The chosen subscriber's value is sent as SubscriberID, and
                // ClosingBalanceResponseListener receives the reply for this fragment.
                StringBuilder url = new StringBuilder("http://203.0.113.10:8080/API/SubscriberPortal/GetSubscriberClosingBalance");
                url.append("?FranchiseeID=").append(settings.getString("fid", null));
                url.append("&SubscriberID=").append(suggestedSubscriber);
                url.append("&UserID=").append(settings.getString("id", null));
                url.append("&TokenID=YOUR_TOKEN_ID");

                final ProgressDialog pdialog = new ProgressDialog(getActivity());
                pdialog.setMessage("Getting Closing Balance,Please Wait...");
                pdialog.setIndeterminate(false);
                pdialog.setCancelable(false);
                pdialog.show();

                StringRequest strRequest = new StringRequest(Request.Method.GET, url.toString(),
                        new ClosingBalanceResponseListener(SubscriberReceipt.this, pdialog),
                        new SubscriberBalanceErrorListener(SubscriberReceipt.this, pdialog)
                );
                strRequest.setTag("searchcustomer");
                RequestQueueManager.getInstance(getActivity()).getQueue().add(strRequest);

            }
        });

        receiptDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // To show current date in the datepicker
                Calendar mcurrentDate = Calendar.getInstance();
                int mYear = mcurrentDate.get(Calendar.YEAR);
                int mMonth = mcurrentDate.get(Calendar.MONTH);
                int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

                // The picker opens on today's date; nothing in this file makes it open on the date
                // already in the field.
                DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        // DatePicker months are zero-based, so day 5 with month index 2 is sent to
                        // formatDate as "5/3/" followed by the year, day first.
                        receiptDate.setText(Encryptor.getInstance().formatDate("" + selectedday + "/" + (selectedmonth + 1) + "/" + selectedyear));
                    }
                }, mYear, mMonth, mDay);
                mDatePicker.show();
            }
        });

        chequeDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // To show current date in the datepicker
                Calendar mcurrentDate = Calendar.getInstance();
                int mYear = mcurrentDate.get(Calendar.YEAR);
                int mMonth = mcurrentDate.get(Calendar.MONTH);
                int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        // Same day/month+1/year string as the receipt date, written to the cheque
                        // date field.
                        chequeDate.setText(Encryptor.getInstance().formatDate("" + selectedday + "/" + (selectedmonth + 1) + "/" + selectedyear));
                    }
                }, mYear, mMonth, mDay);
                mDatePicker.show();
            }
        });

        startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // To show current date in the datepicker
                Calendar mcurrentDate = Calendar.getInstance();
                int mYear = mcurrentDate.get(Calendar.YEAR);
                int mMonth = mcurrentDate.get(Calendar.MONTH);
                int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        // Same conversion, written to the start date field.
                        startDate.setText(Encryptor.getInstance().formatDate("" + selectedday + "/" + (selectedmonth + 1) + "/" + selectedyear));
                    }
                }, mYear, mMonth, mDay);
                mDatePicker.show();
            }
        });

        endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // To show current date in the datepicker
                Calendar mcurrentDate = Calendar.getInstance();
                int mYear = mcurrentDate.get(Calendar.YEAR);
                int mMonth = mcurrentDate.get(Calendar.MONTH);
                int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        // Same conversion, written to the end date field.
                        endDate.setText(Encryptor.getInstance().formatDate("" + selectedday + "/" + (selectedmonth + 1) + "/" + selectedyear));
                    }
                }, mYear, mMonth, mDay);
                mDatePicker.show();
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // All three request kinds in this fragment share the "searchcustomer" tag, so the cancel
        // below drops any pending suggestion, dropdown or closing-balance request, and Volley then
        // delivers no response to their listeners.
        super.onDestroyView();
        // A reply that comes after the screen is gone has no activity to show in
        RequestQueueManager.getInstance(getActivity()).getQueue().cancelAll("searchcustomer");
    }
}
