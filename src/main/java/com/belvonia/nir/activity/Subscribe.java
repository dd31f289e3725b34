/*
 * Shows a grid of subscription plans and runs Google Play subscription billing through a
 * BillingProcessor. onCreate binds the views, fills the plan list and creates the processor. It
 * then checks the subscription state stored in shared preferences against what the processor
 * reports, and writes a status line into total. Tapping a plan card checks it, unchecks the
 * previous card and fills total and rs from the store listing; amt keeps the plan's local price
 * and controls what Continue does. Purchase results return through onActivityResult into the
 * processor's handler, which saves the product id.
 */
package com.belvonia.nir.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.belvonia.nir.R;
import com.belvonia.nir.model.Subsbean;

import java.util.ArrayList;

public class Subscribe extends AppCompatActivity {
    private static final String LOG_TAG = "iabv3";

    private static final String PRODUCT_ID = "com.belvonia.testappp";
    /**
     * These product ids go to the processor; the status check in onCreate tests them in the order
     * 1_year, 6_months, 3_months, sasta_plan.
     */
    private static final String SUBSCRIPTION_ID_sasta = "sasta_plan";
    private static final String SUBSCRIPTION_ID = "1_year";
    private static final String SUBSCRIPTION_ID_th = "3_months";
    private static final String SUBSCRIPTION_ID_sx = "6_months";
    private static final String LICENSE_KEY = "YOUR_LICENSE_KEY";
    private static final String MERCHANT_ID = null;
    private static final String ACTIVITY_NUMBER = "activity_num";
    /**
     * Created in onCreate after the Continue listener and addItem; the click handlers and
     * onActivityResult use it without a null check.
     */
    private BillingProcessor bp;

    @Bind(R.id.content)
    RecyclerView content;
    GridLayoutManager gd;
    ArrayList<Subsbean> list;
    SubsAdaptor subsAdaptor;
    @Bind(R.id.totaltext)
    TextView total;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rs)
    TextView rs;
    /**
     * Adapter position of the checked plan, or -1 when none is checked; the next tap uses it to
     * uncheck that card.
     */
    int initialPosition = -1;
    /**
     * Local price of the selected plan; 0 means nothing is selected yet.
     */
    int amt = 0;
    @Bind(R.id.contineu)
    TextView contineubt;
    private boolean readyToPurchase = false;
    /**
     * Editor on BackgroundProcess.shared, created when the activity object is constructed, so that
     * preferences object must already exist by then.
     */
    SharedPreferences.Editor sharedPreference = BackgroundProcess.shared.edit();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        list = new ArrayList<>();
        // Two columns where position 0 takes both: with the three plans from addItem, the 1 Year
        // card fills the first row and the 6 and 3 month cards share the second.
        gd = new GridLayoutManager(this, 2);
        gd.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? 2 : 1;
            }
        });

        // The adapter holds the same list instance, so plans added later by addItem appear after
        // notifyDataSetChanged.
        subsAdaptor = new SubsAdaptor(Subscribe.this, list);
        content.setLayoutManager(gd);
        content.setAdapter(subsAdaptor);

        contineubt.setText("Continue ");
        contineubt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // amt stays 0 until a card tap sets it, so tapping Continue before any selection
                // only shows the prompt.
                if (amt == 0) {
                    Toast.makeText(Subscribe.this, "Please select any one plan", Toast.LENGTH_LONG).show();
                } else {
                    // Starts the purchase flow for sasta_plan; the outcome comes back through
                    // onActivityResult and onProductPurchased.
                    bp.subscribe(Subscribe.this, SUBSCRIPTION_ID_sasta);
                }

            }
        });
        // Only warns; setup goes on even when billing is unavailable.
        if (!BillingProcessor.isIabServiceAvailable(this)) {
            showToast("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16");
        }
        // Runs before bp exists; the adapter needs bp only once a card is tapped.
        addItem();
        bp = new BillingProcessor(this, LICENSE_KEY, MERCHANT_ID, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
                // Records the purchase: subs becomes "subs" and pid the purchased id, which
                // onCreate later tests with isSubscribed.
                showToast("onProductPurchased: " + productId);
                updateTextViews();
                sharedPreference.putString("subs","subs");
                sharedPreference.putString("pid",productId);
                sharedPreference.commit();

            }
            @Override
            public void onPurchaseHistoryRestored() {
                // Logs each owned managed product and subscription id the processor reports.
                showToast("onPurchaseHistoryRestored");
                for (String sku : bp.listOwnedProducts()) {
                    Log.d(LOG_TAG, "Owned Managed Product: " + sku);
                }
                for (String sku : bp.listOwnedSubscriptions()) {
                    Log.d(LOG_TAG, "Owned Subscription: " + sku);
                }
                updateTextViews();
            }
            @Override
            public void onBillingError(int errorCode, Throwable error) {
                showToast("onBillingError: " + Integer.toString(errorCode));
            }
            @Override
            public void onBillingInitialized() {
                showToast("onBillingInitialized");
                readyToPurchase = true;
                updateTextViews();
            }
        });
         /*
         * Note: This way you can handle purchases that were made outside your app.
         */
        if (bp.loadOwnedPurchasesFromGoogle()) {
            // Shown when owned purchases were loaded; one branch of the status chain below
            // replaces this text in the same onCreate.
            total.setText("Loading ....");
            total.setVisibility(View.VISIBLE);
        }
        // If the stored pid (default "pd" when the key is absent) is not an active subscription,
        // both keys are reset to "em" and "pd".
        if(!bp.isSubscribed(BackgroundProcess.shared.getString("pid","pd"))){
            sharedPreference.putString("subs","em");
            sharedPreference.putString("pid","pd");
            sharedPreference.commit();

        }
        // Plans are tested longest first, and the first active one is shown, e.g. "1_year is
        // subscribed"; the ternary re-tests the same id, so inside a branch it adds nothing.
        if (bp.isSubscribed(SUBSCRIPTION_ID)) {

            total.setText(String.format("%s is%s subscribed", SUBSCRIPTION_ID, bp.isSubscribed(SUBSCRIPTION_ID) ? "" : " not"));
            total.setVisibility(View.VISIBLE);

        } else if (bp.isSubscribed(SUBSCRIPTION_ID_sx)) {

            total.setText(String.format("%s is%s subscribed", SUBSCRIPTION_ID_sx, bp.isSubscribed(SUBSCRIPTION_ID_sx) ? "" : " not"));
            total.setVisibility(View.VISIBLE);

        } else if (bp.isSubscribed(SUBSCRIPTION_ID_th)) {

            total.setText(String.format("%s is%s subscribed", SUBSCRIPTION_ID_th, bp.isSubscribed(SUBSCRIPTION_ID_th) ? "" : " not"));
            total.setVisibility(View.VISIBLE);

        } else if (bp.isSubscribed(SUBSCRIPTION_ID_sasta)) {

            total.setText(String.format("%s is%s subscribed", SUBSCRIPTION_ID_sasta, bp.isSubscribed(SUBSCRIPTION_ID_sasta) ? "" : " not"));
            total.setVisibility(View.VISIBLE);

        } else {
            // No known plan is active, so the stored keys are reset as above.
            total.setText(" not subscribed");
            total.setVisibility(View.VISIBLE);
            sharedPreference.putString("subs","em");
            sharedPreference.putString("pid","pd");
            sharedPreference.commit();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The processor is released before the activity goes away; the null check covers a destroy
        // that happens before bp was assigned.
        if (bp != null)
            bp.release();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The processor gets the result of its purchase flow first; only results it does not
        // handle reach the default implementation.
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    private void updateTextViews() {
    }

    private void addItem() {
        // Parallel arrays, where entry i builds one plan, e.g. i = 1 gives time "6", day "Months",
        // price 180. This order sets adapter positions, so 1 Year is position 0, the full-width
        // card.
        String time[] = {"1", "6", "3"};
        String day[] = {"Year", "Months", "Months"};
        int price[] = {360, 180, 90};
        for (int i = 0; i < time.length; i++) {
            Subsbean subsbean = new Subsbean();
            subsbean.setDay(day[i]);
            subsbean.setTime(time[i]);
            subsbean.setPrice(price[i]);
            list.add(subsbean);
        }
        // Redraws the grid now that the list holds all three plans.
        subsAdaptor.notifyDataSetChanged();


    }

    /**
     * Adapter for the plan cards; it reads and writes the activity's bp, amt and initialPosition,
     * and sets its total and rs views.
     */
    public class SubsAdaptor extends RecyclerView.Adapter<SubsAdaptor.MyViewHolder> {
        ArrayList<Subsbean> arrayList;
        Subscribe subscribe;
        boolean check;
        int i = -1;

        public SubsAdaptor(Subscribe subscribe, ArrayList<Subsbean> arrayList) {
            this.subscribe = subscribe;
            this.arrayList = arrayList;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.subsadd, parent, false));
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            final Subsbean subsbean = arrayList.get(position);
            // The days view gets the count (time field) and the time view gets the unit (day
            // field), e.g. "1" and "Year".
            holder.day.setText(subsbean.getTime());
            holder.time.setText(subsbean.getDay());
            // Only a checked plan shows its icon; the notifyDataSetChanged after a tap redraws
            // every card so the old check disappears.
            if (subsbean.isChecked()) {
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                holder.icon.setVisibility(View.GONE);
            }

            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The item is read by the holder's current adapter position, not the position
                    // captured at bind time.
                    Subsbean subsbean2 = arrayList.get(holder.getAdapterPosition());


                    // The previous choice is unchecked before the new one is checked, so this path
                    // leaves one checked item.
                    if (initialPosition > -1) {
                        arrayList.get(initialPosition).setChecked(false);
                    }
                    // The time string picks the store id: "1" maps to 1_year, "3" to 3_months, "6"
                    // to 6_months, "10" to sasta_plan; any other value only unchecks the previous
                    // card.
                    if (subsbean.getTime().equals("1")) {

                        // The store listing's title and priceText fill total and rs, while amt
                        // takes the local price, e.g. 360 for the 1 Year card.
                        SkuDetails skuDetails = bp.getSubscriptionListingDetails(SUBSCRIPTION_ID);
                        subsbean2.setChecked(true);
                        subscribe.total.setText(skuDetails.title + " " + skuDetails.describeContents());
                        subscribe.rs.setText("Rs " + skuDetails.priceText);
                        amt = subsbean.getPrice();

                        initialPosition = holder.getAdapterPosition();
                        // Every card is rebound so both the newly checked and the unchecked icons
                        // update.
                        notifyDataSetChanged();
                    } else if (subsbean.getTime().equals("3")) {
                        SkuDetails skuDetails = bp.getSubscriptionListingDetails(SUBSCRIPTION_ID_th);
                        subsbean2.setChecked(true);
                        subscribe.total.setText(skuDetails.title + " " + skuDetails.describeContents());
                        subscribe.rs.setText("Rs " + skuDetails.priceText);
                        amt = subsbean.getPrice();
                        initialPosition = holder.getAdapterPosition();
                        notifyDataSetChanged();
                    } else if (subsbean.getTime().equals("6")) {
                        SkuDetails skuDetails = bp.getSubscriptionListingDetails(SUBSCRIPTION_ID_sx);
                        subsbean2.setChecked(true);
                        subscribe.total.setText(skuDetails.title + " ");
                        subscribe.rs.setText("Rs " + skuDetails.priceText);
                        amt = subsbean.getPrice();

                        initialPosition = holder.getAdapterPosition();
                        notifyDataSetChanged();
                    } else if (subsbean.getTime().equals("10")) {
                        SkuDetails details = bp.getSubscriptionListingDetails(SUBSCRIPTION_ID_sasta);
                        showToast(details != null ? details.toString() : "Failed to load subscription details");
                        subsbean2.setChecked(true);
                        subscribe.total.setText(details.title + " ");
                        subscribe.rs.setText("Rs " + details.priceText);
                        amt = subsbean.getPrice();
                        initialPosition = holder.getAdapterPosition();
                        notifyDataSetChanged();

                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView time, day;
            CardView cardView;
            ImageView icon;

            /**
             * The card's views are looked up once per holder so onBindViewHolder can reuse them.
             */
            public MyViewHolder(View itemView) {
                super(itemView);
                day = (TextView) itemView.findViewById(R.id.days);
                time = (TextView) itemView.findViewById(R.id.time);
                icon = (ImageView) itemView.findViewById(R.id.iconimg);
                cardView = (CardView) itemView.findViewById(R.id.card);
            }
        }
    }

}
