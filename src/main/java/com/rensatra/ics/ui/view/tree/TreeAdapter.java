/*
 * Shows an area tree in a RecyclerView as a flat list of the currently visible nodes. setData
 * supplies both the full node list and the visible list. toggleNode flips a parent's expanded flag
 * and rebuilds the visible list from the full one through TreeHelper, while updateChecked keeps a
 * single checked node across the whole tree. Parents show an expand icon, leaves show a checkbox,
 * and rows are shaded by depth.
 */
package com.rensatra.ics.ui.view.tree;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.tree.helper.TreeHelper;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewHelper;

import java.util.List;

public class TreeAdapter<T> extends RecyclerView.Adapter<TreeAdapter<T>.NodeViewHolder> {

	private Context context;

	/**
	 * The full tree, used for selection and for rebuilding visibleNodes. Adapter positions index
	 * visibleNodes.
	 */
	private List<AreaSelection> allNodes;
	private List<AreaSelection> visibleNodes;

	public List<AreaSelection> getAllNodes() {
		return allNodes;
	}

	public List<AreaSelection> getSelectedNodes() {
		return TreeHelper.getSelectedNodes(allNodes);
	}

	/**
	 * position indexes visibleNodes, not allNodes. Leaves are ignored, so tapping a leaf row
	 * changes nothing here.
	 */
	public void toggleNode(int position) {
		AreaSelection node = visibleNodes.get(position);

		if (node != null && !node.isLeaf()) {
			node.setExpanded(!node.isExpanded());
			visibleNodes = TreeHelper.getVisibleNodes(allNodes);
			notifyDataSetChanged();
		}
	}

	@Override
	public void onBindViewHolder(final NodeViewHolder holder, final int position) {
		if (visibleNodes.size() > position) {
			final AreaSelection node = visibleNodes.get(position);
			// Depth 0 uses the primary text colour. Deeper levels use the lighter text colour,
			// with backgrounds that step through four shades for levels 1 to 4 and white from
			// level 5 on.
			switch (node.getLevel()) {
				case 0:
					holder.labelView.setTextColor(ResourceUtils.getColor(R.color.primary_color));
					holder.rootLayout.setBackgroundColor(Color.parseColor("#88cbf9"));
					break;
				default:
					holder.labelView.setTextColor(ResourceUtils.getColor(R.color.light_color_6d));
					switch(node.getLevel()){
						case  1:
							holder.rootLayout.setBackgroundColor(Color.parseColor("#aedefb"));
							break;
						case 2:
							holder.rootLayout.setBackgroundColor(Color.parseColor("#c7e8ff"));
							break;
						case 3:
							holder.rootLayout.setBackgroundColor(Color.parseColor("#ddeffb"));
							break;
						case 4:
							holder.rootLayout.setBackgroundColor(Color.parseColor("#ebf5fb"));
							break;
						default:
							holder.rootLayout.setBackgroundColor(Color.parseColor("#ffffff"));
							break;
					}
			}

			holder.labelView.setText(node.getName());
			if (!node.isLeaf()) {
				holder.checkBox.setVisibility(View.GONE);
				holder.iconView.setVisibility(View.VISIBLE);
				if (node.isExpanded()) {
					holder.iconView.setImageResource(R.mipmap.tree_ex);
				} else {
					holder.iconView.setImageResource(R.mipmap.tree_ec);
				}
			} else {
				holder.checkBox.setVisibility(View.VISIBLE);
				holder.iconView.setVisibility(View.GONE);
			}
			holder.checkBox.setChecked(node.isChecked());
			// position is captured at bind time; notifyDataSetChanged after each toggle or check
			// rebinds every row, which keeps it in step with visibleNodes.
			holder.rootLayout.setOnClickListener((v) -> toggleNode(position));
			holder.checkBox.setOnClickListener((v) -> updateChecked(holder.checkBox.isChecked(), node));
		}
	}

	public void setData(List<AreaSelection> allNodes, List<AreaSelection> visibleNodes) {
		this.allNodes = allNodes;
		this.visibleNodes = visibleNodes;
	}

	/**
	 * Checking clears every node in allNodes and then sets this one, so afterwards exactly this
	 * node is checked. Unchecking changes no node, and the rebind shows the stored checked state
	 * again.
	 */
	public void updateChecked(boolean isSelect, AreaSelection node) {
		if (isSelect) {
			for (AreaSelection item : allNodes) {
				item.setChecked(false);
			}
			node.setChecked(true);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return visibleNodes != null ? visibleNodes.size() : 0;
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		// onCreateViewHolder inflates with this context, so the adapter must be attached before
		// any holder is created.
		context = recyclerView.getContext();
	}

	@Override
	public NodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View convertView = LayoutInflater.from(context).inflate(R.layout.item_selected, parent, false);
		return new NodeViewHolder(convertView);
	}

	public class NodeViewHolder extends RecyclerView.ViewHolder {

		private TextView labelView;
		private ImageView iconView;
		private CheckBox checkBox;

		private LinearLayout rootLayout;
		public NodeViewHolder(View view) {
			super(view);
			ViewHelper.adjust(view);
			labelView = (TextView) view.findViewById(R.id.tv_label);
			iconView = (ImageView) view.findViewById(R.id.img_node_icon);
			checkBox = (CheckBox) view.findViewById(R.id.cb_selected);
			rootLayout= (LinearLayout) view.findViewById(R.id.ll_root);
		}

	}
}
