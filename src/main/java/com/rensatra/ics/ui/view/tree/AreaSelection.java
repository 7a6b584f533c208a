/*
 * Node of a selectable area tree with an id, code, name, checked and expanded flags, a child list
 * and a parent link. Depth, root status and leaf status are derived from those links.
 */
package com.rensatra.ics.ui.view.tree;

import java.util.ArrayList;
import java.util.List;

public class AreaSelection{
	private String id;
	private String name;
	private String code;
	private boolean checked;
	private boolean expanded = false;

	private List<AreaSelection> children = new ArrayList<>();
	private AreaSelection parent;

	public AreaSelection() {
	}

	public AreaSelection(String id, String code, String name,  boolean checked) {
		this.id=id;
		this.code = code;
		this.name=name;
		this.checked=checked;
	}

	public List<AreaSelection> getChildren() {
		return children;
	}

	/**
	 * Adding to getChildren() does not set the parent; it must be set here for getLevel, isRoot
	 * and isParentExpanded to treat the node as nested.
	 */
	public void setParent(AreaSelection parent) {
		this.parent = parent;
	}

	/**
	 * Collapsing recurses through the whole subtree, while expanding changes only this node, so
	 * children reopen collapsed.
	 */
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
		if (!expanded) {
			for (AreaSelection child : children) {
				child.setExpanded(expanded);
			}
		}
	}

	public String getId() {
		return id;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public int getLevel() {
		return parent == null ? 0 : parent.getLevel() + 1;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}


	public boolean isExpanded() {
		return expanded;
	}

	public boolean isLeaf() {
		return children.size() == 0;
	}

	public boolean isParentExpanded() {
		if (parent == null)
			return false;
		return parent.isExpanded();
	}

	public boolean isRoot() {
		return parent == null;
	}

	public boolean isChecked() {
		return checked;
	}
}
