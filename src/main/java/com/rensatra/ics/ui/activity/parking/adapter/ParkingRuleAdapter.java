/*
 * Lists parking rules, one row per rule with the area name and the monthly and yearly rates. The
 * caller hands over the list with setRules, and onBindViewHolder writes the three values into
 * SettingItemView hints.
 */
package com.rensatra.ics.ui.activity.parking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.domain.ParkingRule;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.utils.NumberUtils;

import java.util.List;

public class ParkingRuleAdapter extends RecyclerView.Adapter<ParkingRuleAdapter.RuleViewHolder> {

  private Context context;
  private List<ParkingRule> rules;

  public ParkingRuleAdapter(Context context) {
    this.context = context;
  }

  public void setRules(List<ParkingRule> rules) {
    // Stored without notifying the RecyclerView, so the caller must refresh after replacing the
    // list; null yields zero rows.
    this.rules = rules;
  }

  @Override
  public RuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new RuleViewHolder(
        LayoutInflater.from(context).inflate(R.layout.item_parking_rule, parent, false));
  }

  @Override
  public void onBindViewHolder(RuleViewHolder holder, int position) {
    if (rules == null || rules.size() < position) {
      return;
    }
    ParkingRule rule = rules.get(position);
    // Both rates are turned into Double and then formatted with the pattern "#0.00" before
    // display.
    Double monthRate = Double.valueOf(rule.getAccountMonth());
    Double yearRate = Double.valueOf(rule.getAccountYear());
    // The values go into the hints rather than the main text of each SettingItemView.
    holder.mSIVParkingName.setHint(rule.getAreaName());
    holder.mSIVParkingMonth.setHint(NumberUtils.format("#0.00", monthRate.doubleValue()));
    holder.mSIVParkingYear.setHint(NumberUtils.format("#0.00", yearRate.doubleValue()));
  }

  @Override
  public int getItemCount() {
    return rules == null ? 0 : rules.size();
  }

  class RuleViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.mSIVParkingName)
    SettingItemView mSIVParkingName;

    @BindView(R.id.mSIVParkingMonth)
    SettingItemView mSIVParkingMonth;

    @BindView(R.id.mSIVParkingYear)
    SettingItemView mSIVParkingYear;

    public RuleViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
