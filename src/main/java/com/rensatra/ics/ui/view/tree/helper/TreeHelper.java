package com.rensatra.ics.ui.view.tree.helper;

import com.rensatra.ics.domain.ErrorArea;
import com.rensatra.ics.ui.view.tree.AreaSelection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the area tree for TreeAdapter: areas become nodes linked by their parent id, listed
 * depth first; the visible nodes are the roots and every node whose parent is expanded.
 */
public class TreeHelper {

    /** All nodes, each followed by its subtree; nodes above defaultExpandLevel start expanded. */
    public static List<AreaSelection> getSortedNodes(List<ErrorArea> areas, int defaultExpandLevel)
            throws IllegalAccessException {
        // All nodes are built first, so a child listed before its parent still finds it.
        Map<String, AreaSelection> byId = new HashMap<>();
        for (ErrorArea area : areas) {
            byId.put(area.getAreaId(), new AreaSelection(area.getAreaId(), null, area.getAreaName(), area.isSelect()));
        }
        List<AreaSelection> roots = new ArrayList<>();
        for (ErrorArea area : areas) {
            AreaSelection node = byId.get(area.getAreaId());
            AreaSelection parent = area.getAreaPid() == null ? null : byId.get(area.getAreaPid());
            // A null or unknown parent id, or an area naming itself as parent, makes the node a
            // root.
            if (parent == null || parent == node) {
                roots.add(node);
            } else {
                node.setParent(parent);
                parent.getChildren().add(node);
            }
        }
        List<AreaSelection> result = new ArrayList<>();
        // Roots keep the input order, and children keep the order they were listed in.
        for (AreaSelection root : roots) {
            addNode(result, root, defaultExpandLevel, 1);
        }
        return result;
    }

    private static void addNode(List<AreaSelection> result, AreaSelection node, int defaultExpandLevel, int level) {
        result.add(node);
        // Example: defaultExpandLevel 1 expands only the roots, so their children show; 0 leaves
        // every node collapsed.
        if (defaultExpandLevel >= level) {
            node.setExpanded(true);
        }
        for (AreaSelection child : node.getChildren()) {
            addNode(result, child, defaultExpandLevel, level + 1);
        }
    }

    /** The roots and the nodes whose parent is expanded, in order. */
    public static List<AreaSelection> filterVisibleNodes(List<AreaSelection> nodes) {
        List<AreaSelection> result = new ArrayList<>();
        for (AreaSelection node : nodes) {
            // Only the direct parent is checked. The depth-first order is kept, so each child
            // still follows its parent.
            if (node.isRoot() || node.isParentExpanded()) {
                result.add(node);
            }
        }
        return result;
    }

    /** The visible nodes after an expand or collapse. */
    public static List<AreaSelection> getVisibleNodes(List<AreaSelection> nodes) {
        // Same filter as filterVisibleNodes; call it again after a node's expanded flag changes.
        return filterVisibleNodes(nodes);
    }

    /** The checked nodes. */
    public static List<AreaSelection> getSelectedNodes(List<AreaSelection> nodes) {
        List<AreaSelection> result = new ArrayList<>();
        for (AreaSelection node : nodes) {
            if (node.isChecked()) {
                result.add(node);
            }
        }
        return result;
    }
}
