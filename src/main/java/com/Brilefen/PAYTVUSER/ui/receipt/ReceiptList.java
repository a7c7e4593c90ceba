/*
 * Lets the user look up receipts by subscriber, voucher number or date range, and opens the screen
 * for adding a receipt. The spinner choice is kept in selectedFilter and reshapes one shared input
 * field: free text that triggers subscriber suggestions, a numeric voucher field, or a tap-to-pick
 * end date beside a separate start date. The fetch button reads whichever inputs that filter uses
 * and calls loadReceipts. That method builds a GET query from stored session values and hands the
 * reply, with a progress dialog, to listener classes. All requests carry one tag so onDestroyView
 * can cancel those still in flight.
 */
package com.Brilefen.PAYTVUSER.ui.receipt;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.ReceiptAdapter;
import app.receipt.listener.CustomerSuggestionErrorListener;
import app.receipt.listener.CustomerSuggestionResponseListener;
import app.receipt.listener.ReceiptListErrorListener;
import app.receipt.listener.ReceiptListResponseListener;
import app.model.ProfileRecord;
import app.storage.Encryptor;
import app.storage.LabeledItem;
import app.storage.RequestQueueManager;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import com.Brilefen.PAYTVUSER_UshaCable.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Calendar;
import java.util.List;

public class ReceiptList extends Fragment {

    public View rootView;
    public RecyclerView recyclerView;
    public Spinner filterSpinner;
    public TextView titleText;
    public TextView noDataText;
    public ImageView getDataButton;
    public AutoCompleteTextView autoCompleteTextView;
    public EditText startDateEdit;
    public FloatingActionButton newReceiptButton;

    /**
     * Set only by the spinner listener, to one of the three labels; every click and text handler
     * branches on it with equalsIgnoreCase.
     */
    public String selectedFilter;
    /**
     * Positions match the spinner rows, so onItemSelected indexes this array directly.
     */
    public String[] filterOptions = {"Subscriber", "Voucher No", "Date"};
    public List<ProfileRecord> receipts;
    public ReceiptAdapter receiptAdapter;
    /**
     * Holds the value of the suggestion the user picked; it is reset to null whenever new
     * subscriber text is typed.
     */
    public String selectedCustomerId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_receipt_list, container, false);
        filterSpinner=rootView.findViewById(R.id.reclist_spinner_filter);
        autoCompleteTextView=rootView.findViewById(R.id.reclist_autoCompleteTextView);
        getDataButton=rootView.findViewById(R.id.reclist_btn_getdata);
        titleText=rootView.findViewById(R.id.hwlist_title);
        noDataText=rootView.findViewById(R.id.reclist_tv_nodata);
        startDateEdit=rootView.findViewById(R.id.reclist_editText_startDate);
        newReceiptButton=rootView.findViewById(R.id.fab_new_receipt);

        recyclerView=rootView.findViewById(R.id.reclist_recycleview);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        ArrayAdapter<String> filterInputAdapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item, filterOptions);
        filterInputAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        filterSpinner.setAdapter(filterInputAdapter);

        filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String filterOption = filterOptions[position];
                if(filterOption.equalsIgnoreCase("Subscriber")){
                    selectedFilter = "Subscriber";
                    // Each branch clears both inputs, so a value entered under one filter is never
                    // sent under another.
                    startDateEdit.setText("");
                    startDateEdit.setVisibility(View.GONE);
                    autoCompleteTextView.setFocusableInTouchMode(true);
                    autoCompleteTextView.setFocusable(true);
                    autoCompleteTextView.setText("");
                    autoCompleteTextView.setHint("CUSTOMER NO / MOBILE NO");
                    autoCompleteTextView.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if(filterOption.equalsIgnoreCase("Voucher No")){
                    selectedFilter = "Voucher No";
                    startDateEdit.setVisibility(View.GONE);
                    startDateEdit.setText("");
                    autoCompleteTextView.setFocusableInTouchMode(true);
                    autoCompleteTextView.setFocusable(true);
                    autoCompleteTextView.setText("");
                    autoCompleteTextView.setHint("VOUCHER NO");
                    // A number input type gives voucher entry a numeric keyboard.
                    autoCompleteTextView.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else if(filterOption.equalsIgnoreCase("Date")){
                    selectedFilter = "Date";
                    startDateEdit.setVisibility(View.VISIBLE);
                    startDateEdit.setText("");
                    // In date mode the field is not focusable and has no input type, so no
                    // keyboard appears; a tap reaches the click listener below, which opens a date
                    // picker whose result becomes the end date.
                    autoCompleteTextView.setFocusable(false);
                    autoCompleteTextView.setText("");
                    autoCompleteTextView.setHint("TO DATE");
                    autoCompleteTextView.setInputType(InputType.TYPE_NULL);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        getDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the request so the progress dialog and results are
                // not covered.
                hideKeyboard();
                if(selectedFilter.equalsIgnoreCase("Date")){
                    // Both dates must be picked; if either is empty the click does nothing. Dates
                    // are passed exactly as the pickers wrote them, day/month/year without zero
                    // padding.
                    if (autoCompleteTextView.getText().toString().length() > 0 && startDateEdit.getText().toString().length() >0) {
                        String startDate = startDateEdit.getText().toString();
                        String endDate = autoCompleteTextView.getText().toString();
                        // Arguments go voucher, customer, receipt franchise, from date, to date;
                        // unused ones are empty strings.
                        loadReceipts(ReceiptList.this,"","","",startDate,endDate);
                    }
                } else if(selectedFilter.equalsIgnoreCase("Voucher No")){
                    if (autoCompleteTextView.getText().toString().length() > 0) {
                        String voucherNo = autoCompleteTextView.getText().toString();
                        loadReceipts(ReceiptList.this,voucherNo,"","","","");
                    }
                } else if(selectedFilter.equalsIgnoreCase("Subscriber")){
                    // Clearing the field fires onTextChanged with empty text, which skips the
                    // reset there, so selectedCustomerId survives to the check below.
                    autoCompleteTextView.setText("");
                    // Nothing is fetched until a suggestion has been picked; typed text alone
                    // never becomes a customer id.
                    if(selectedCustomerId != null && selectedCustomerId.length()>0){
                        String customerId = selectedCustomerId;
                        loadReceipts(ReceiptList.this,"",customerId,"","","");
                    }
                }
            }
        });

        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(selectedFilter.equalsIgnoreCase("Subscriber")) {
                    // Every non-empty change sends its own suggestion request, one per keystroke,
                    // and drops any earlier pick so a stale id cannot pair with new text.
                    if (s.toString().length() > 0) {
                        selectedCustomerId = null;
                        loadCustomerList(ReceiptList.this,s.toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        startDateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectedFilter.equalsIgnoreCase("Date")){
                    // Get Current Date
                    final Calendar c = Calendar.getInstance();
                    int mDay = c.get(Calendar.DAY_OF_MONTH);
                    int mMonth = c.get(Calendar.MONTH);
                    int mYear = c.get(Calendar.YEAR);
                    DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                    // monthOfYear starts at 0, hence the +1: picking day 7 of the
                                    // first month gives "7/1/" followed by the year.
                                    startDateEdit.setText(String.valueOf(dayOfMonth)+"/"+String.valueOf(monthOfYear+1)+"/"+String.valueOf(year));
                                }
                            }, mYear, mMonth, mDay);
                    datePickerDialog.show();
                }
            }
        });

        autoCompleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same picker as for the start date, but the result goes into the
                // shared field as the end date; in the other modes a click does nothing extra.
                if(selectedFilter.equalsIgnoreCase("Date")){
                    // Get Current Date
                    final Calendar c = Calendar.getInstance();
                    int mDay = c.get(Calendar.DAY_OF_MONTH);
                    int mMonth = c.get(Calendar.MONTH);
                    int mYear = c.get(Calendar.YEAR);
                    DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                    autoCompleteTextView.setText(String.valueOf(dayOfMonth)+"/"+String.valueOf(monthOfYear+1)+"/"+String.valueOf(year));
                                }
                            }, mYear, mMonth, mDay);
                    datePickerDialog.show();
                }
            }
        });

        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows in the suggestion adapter must be LabeledItem objects for this cast; the
                // item's value field becomes the customer id string.
                LabeledItem selectedItem = (LabeledItem) parent.getItemAtPosition(position);
                selectedCustomerId=String.valueOf(selectedItem.value);
            }
        });

        newReceiptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The NavController is found from this fragment's view, so this works only while
                // the view sits inside the navigation host.
                Navigation.findNavController(rootView).navigate(R.id.action_nav_subscriber_receiptlist_to_nav_subscriber_addreceipt,null);
            }
        });

        return rootView;
    }

    /**
     * Looks up subscribers matching the typed text for the suggestion list. The text is
     * URL-encoded, while the company, user and franchise ids are appended raw from the
     * preferences; by string concatenation, a missing key appears as the text "null".
     */
    private void loadCustomerList(final ReceiptList currentFragment, String strCustomer){
        SharedPreferences pref = currentFragment.getActivity().getSharedPreferences("PAYTVUSER_Pref", Context.MODE_PRIVATE);
        StringBuilder tempUrl = new StringBuilder("http://203.0.113.10:8080/API/SubscriberPortal/GetBindSubscriberDropdown");
        tempUrl.append("?ClientName="+Uri.encode(strCustomer));
        tempUrl.append("&CompanyID="+pref.getString("cid",null));
        tempUrl.append("&UserID="+pref.getString("id",null));
        tempUrl.append("&FranchiseID="+pref.getString("fid",null));
        tempUrl.append("&TokenID=YOUR_TOKEN_ID");
        String url = tempUrl.toString();
        // The dialog is not cancelable, so the user cannot close it; it is handed to both
        // listeners, which are the only code holding it.
        final ProgressDialog dialog = new ProgressDialog(currentFragment.getActivity());
        dialog.setMessage("Getting Results,Please Wait...");
        dialog.setIndeterminate(false);
        dialog.setCancelable(false);
        dialog.show();
        Request objectRequest = new StringRequest(Request.Method.GET, url,new CustomerSuggestionResponseListener(currentFragment, dialog),new CustomerSuggestionErrorListener(currentFragment, dialog));
        // Shares its tag with loadReceipts, so one cancelAll drops both kinds of request.
        objectRequest.setTag("ReceiptList");
        RequestQueueManager.getInstance(currentFragment.getActivity()).getQueue().add(objectRequest);
    }

    /**
     * Static, taking the fragment explicitly; the fragment must still be attached, because
     * preferences, the dialog and the request queue are all reached through getActivity().
     */
    public static void loadReceipts(final ReceiptList currentFragment, String voucherNo,String customerId,String receiptFranchiseId,String startDate,String endDate){
        SharedPreferences pref = currentFragment.getActivity().getSharedPreferences("PAYTVUSER_Pref", Context.MODE_PRIVATE);
        StringBuilder tempUrl = new StringBuilder("http://203.0.113.10:8080/API/SubscriberPortal/GetReceiptData");
        tempUrl.append("?CompanyID="+pref.getString("cid",null));
        tempUrl.append("&FranchiseID="+pref.getString("fid",null));
        tempUrl.append("&VoucherNo="+Uri.encode(voucherNo));
        // The customer id goes through Encryptor rather than Uri.encode. Every filter sends all
        // parameters, with empty strings for the ones it does not use.
        tempUrl.append("&CustomerID="+ Encryptor.getInstance().encrypt(customerId));
        tempUrl.append("&ReceiptFranchiseID="+Uri.encode(receiptFranchiseId));
        tempUrl.append("&FromDate="+Uri.encode(startDate));
        tempUrl.append("&ToDate="+Uri.encode(endDate));
        tempUrl.append("&TokenID=YOUR_TOKEN_ID");
        String url = tempUrl.toString();
        final ProgressDialog dialog = new ProgressDialog(currentFragment.getActivity());
        dialog.setMessage("Getting Results,Please Wait...");
        dialog.setIndeterminate(false);
        dialog.setCancelable(false);
        dialog.show();
        Request objectRequest = new StringRequest(Request.Method.GET, url,new ReceiptListResponseListener(currentFragment, dialog),new ReceiptListErrorListener(currentFragment, dialog));
        objectRequest.setTag("ReceiptList");
        RequestQueueManager.getInstance(currentFragment.getActivity()).getQueue().add(objectRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply that comes after the screen is gone has no activity to show in
        RequestQueueManager.getInstance(getActivity()).getQueue().cancelAll("ReceiptList");
    }

    /**
     * Hiding the keyboard needs a window token, which is taken from whichever view currently holds
     * focus.
     */
    public void hideKeyboard() {
        // Only hide the keyboard when a view has focus
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
