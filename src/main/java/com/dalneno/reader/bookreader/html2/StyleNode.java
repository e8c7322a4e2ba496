/*
 * Builds a tree of styled HTML elements in which every node shares its root's ParserContext, range
 * index and registry. Each node carries accumulated layout amounts, such as width, height, margin
 * and padding, that flow from block parents to block children. A root comes from newRoot and other
 * nodes from newChild(root); each node is tagged with setTag and then linked with appendChild,
 * which derives its key and passes the parent's current amounts down. setRange later fixes a
 * node's span, registers it, and hands padding to block children that end at the same index.
 * setStyles stacks the parent's styles before the node's own.
 */
package com.dalneno.reader.bookreader.html2;

import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;

import com.dalneno.reader.bookreader.text.span.BorderBox;
import com.dalneno.reader.bookreader.text.span.FloatSpan;
import com.dalneno.reader.bookreader.text.span.ParserContext;
import com.dalneno.reader.bookreader.text.span.PositionInfo;
import com.dalneno.reader.common.util.SparseObjectArray;

import java.util.TreeMap;

public final class StyleNode {
    private StyleNode root;
    private StyleNode parent;
    /**
     * Shared by all nodes of one tree. Overlapping Range keys compare equal, so a lookup with a
     * range that overlaps a stored one can reach that node.
     */
    private TreeMap<Comparable<Range>, StyleNode> index;
    private ParserContext context;
    private StyleNode blockAncestor;
    /**
     * Shared by the whole tree; setRange files each node under key.hashCode() + depth.
     */
    private SparseObjectArray<StyleNode> registry;
    private String tag;
    /**
     * Path key: the root's key is its own tag, and every other node's key is its tag followed by
     * its parent's key. e.g. root "body", child "p" and grandchild "span" give "body", "pbody" and
     * "spanpbody".
     */
    private String key;
    private BorderBox layout;
    private int startOffset;
    private int endOffset;
    private int depth;
    private int length;
    private int childCount = 0;
    /**
     * Grows in steps of 10 slots; only the first childCount entries are filled.
     */
    private StyleNode[] children;
    private PositionInfo tagStyle;
    private CharacterStyle[] ownStyles = new CharacterStyle[0];
    private CharacterStyle[] allStyles = new CharacterStyle[0];
    private OrderKey bounds = new OrderKey();
    private int accumulatedMargin;
    private int accumulatedWidth;
    private int accumulatedHeight;
    private int accumulatedPadding;
    private int accumulatedSpace;
    private int accumulatedStart;
    private int accumulatedEnd;
    private int accumulatedCount;
    private int endIndex = -1;
    private FloatSpan floatSpan;
    private BackgroundColorSpan background;
    private boolean rootBreak;
    private boolean inheritedBreak;
    private int blockType;

    /**
     * A null rootNode makes this node the root and creates the shared context, index and registry;
     * otherwise those are taken from rootNode. rootBreak is copied only here, so a later
     * markRootBreak changes isRootBreak but not this node's copy, which resolveBlockType reads for
     * "p".
     */
    private StyleNode(StyleNode rootNode) {
        if (rootNode == null) {
            root = this;
            context = new ParserContext();
            index = new TreeMap();
            registry = new SparseObjectArray();
        } else {
            root = rootNode;
            context = rootNode.context;
            index = rootNode.index;
            registry = rootNode.registry;
            rootBreak = rootNode.rootBreak;
        }
        startOffset = -1;
        endOffset = -1;
        accumulatedMargin = 0;
        accumulatedWidth = 0;
        accumulatedHeight = 0;
        accumulatedPadding = 0;
        accumulatedSpace = 0;
        accumulatedStart = 0;
        accumulatedEnd = 0;
        accumulatedCount = 0;
    }

    public final void markRootBreak() {
        root.rootBreak = true;
    }

    public final boolean isRootBreak() {
        return root.rootBreak;
    }

    public final BorderBox getLayout() {
        return layout;
    }

    public final void setLayout(BorderBox prop) {
        layout = prop;
    }

    public final void setTag(String prop) {
        // Only the root takes its key straight from its tag; other nodes get their key in
        // appendChild. A node must therefore be tagged before it is appended.
        if (equals(root)) {
            key = prop;
        }
        tag = prop;
    }

    public final ParserContext getContext() {
        return context;
    }

    public final void setDepth(int prop) {
        depth = prop;
    }

    /**
     * Stores the first argument as depth and computes endIndex as the last covered index: depth 10
     * and length 5 give 14. key must already be set, by tagging the root or appending the node,
     * because its hashCode forms the registry slot.
     */
    public final void setRange(int depth, int length) {
        this.depth = depth;
        this.length = length;
        endIndex = (depth + length - 1);
        registry.put(key.hashCode() + depth, this);
        // A non-empty block root passes its padding, and its count when positive, to each direct
        // child that is itself a block root ending at the same index.
        if ((length != 0) && (isBlockRoot())) {
            for (int i = 0; i < childCount; i++) {
                StyleNode child = children[i];
                if ((child.isBlockRoot()) && (child.endIndex == endIndex)) {
                    child.addPadding(accumulatedPadding);
                    if (accumulatedCount > 0) {
                        child.accumulatedCount += accumulatedCount;
                    }
                }
            }
        }
    }

    public final int getAccumulatedWidth() {
        return accumulatedWidth;
    }

    /**
     * Like the other add methods, this adds only positive amounts; zero or negative input leaves
     * the total unchanged.
     */
    public final void addWidth(int prop) {
        if (prop > 0) {
            accumulatedWidth += prop;
        }
    }

    public final int getAccumulatedHeight() {
        return accumulatedHeight;
    }

    public final void addHeight(int prop) {
        if (prop > 0) {
            accumulatedHeight += prop;
        }
    }

    public final int getAccumulatedMargin() {
        return accumulatedMargin;
    }

    public final void addMargin(int prop) {
        if (prop > 0) {
            accumulatedMargin += prop;
        }
    }

    public final int getAccumulatedPadding() {
        return accumulatedPadding;
    }

    public final void addPadding(int prop) {
        if (prop > 0) {
            accumulatedPadding += prop;
        }
    }

    public final int getAccumulatedStart() {
        return accumulatedStart;
    }

    public final int getAccumulatedEnd() {
        return accumulatedEnd;
    }

    public final int getAccumulatedSpace() {
        return accumulatedSpace;
    }

    public final int getAccumulatedCount() {
        return accumulatedCount;
    }

    public final PositionInfo getTagStyle() {
        return tagStyle;
    }

    public final void setTagStyle(PositionInfo prop) {
        tagStyle = prop;
    }

    public final void setBackground(BackgroundColorSpan prop) {
        background = prop;
    }

    public final StyleNode appendChild(StyleNode prop) {
        // resolveBlockType runs on this parent, so it uses the parent's rootBreak and
        // inheritedBreak. The first heading that resolves to 1 marks both the root and the child.
        // This class never resets root.inheritedBreak, so this happens at most once per tree.
        if ((!root.inheritedBreak) && (resolveBlockType(prop.tag) == 1)) {
            root.inheritedBreak = true;
            prop.inheritedBreak = true;
        }
        prop.parent = this;
        prop.key = (prop.tag + key);
        if (children == null) {
            children = new StyleNode[10];
        }
        // When the array is full, it is copied into one with 10 more slots: the 11th child moves
        // the 10 existing children into a 20-slot array.
        if (children.length - childCount <= 0) {
            StyleNode[] grownChildren = new StyleNode[children.length + 10];
            System.arraycopy(children, 0, grownChildren, 0, children.length);
            children = grownChildren;
        }
        children[childCount] = prop;
        childCount += 1;
        StyleNode child;
        // prop.isBlockRoot must run after prop.parent is set above, because it caches the ancestor
        // it finds by walking up parents. prop receives this node's current width, height, start
        // and end only when both nodes are block roots. Amounts this node gains later don't reach
        // children that were already appended.
        if ((prop.isBlockRoot()) && (isBlockRoot())) {
            child = prop;
            child.addWidth(accumulatedWidth);
            child.addHeight(accumulatedHeight);
            if (accumulatedStart > 0) {
                child.accumulatedStart += accumulatedStart;
            }
            if (accumulatedEnd > 0) {
                child.accumulatedEnd += accumulatedEnd;
            }
            // Margin and space pass down only when the child's depth, as stored by setDepth or
            // setRange before this call, equals this node's.
            if (prop.depth == depth) {
                child.addMargin(accumulatedMargin);
                if (accumulatedSpace > 0) {
                    child.accumulatedSpace += accumulatedSpace;
                }
            }
        }
        return prop;
    }

    // Inherited styles from the parent come first, followed by this node's own styles
    public final void setStyles(CharacterStyle[] styles, int count) {
        // Reads parent.allStyles as it is at this moment, so a parent's setStyles must run before
        // its children's for them to inherit its styles.
        CharacterStyle[] parentStyles;
        if (parent != null) {
            parentStyles = parent.allStyles;
        } else {
            parentStyles = null;
        }
        int parentCount;
        if (parentStyles != null) {
            parentCount = parentStyles.length;
        } else {
            parentCount = 0;
        }
        // The count argument sets the length of the own part, so styles must hold at least that many
        // entries.
        allStyles = new CharacterStyle[parentCount + count];
        ownStyles = new CharacterStyle[count];
        int k = allStyles.length - count;
        int m = 0;
        // e.g. parent styles [A, B] with styles [C] and count 1: k is 2. Steps m 0 and 1 copy A
        // and B; n is then set to -1 so that n++ restarts it at 0. Step m 2 copies C, giving
        // allStyles [A, B, C] and ownStyles [C].
        for (int n = 0; m < allStyles.length; n++) {
            if (m < k) {
                allStyles[m] = parentStyles[n];
                if (m == k - 1) {
                    n = -1;
                }
            } else {
                allStyles[m] = styles[n];
                ownStyles[n] = styles[n];
            }
            m++;
        }
    }

    public final void setFloatSpan(FloatSpan span) {
        floatSpan = span;
    }

    // Returns the block kind of a tag, or -1 when the tag is not a block element
    private int resolveBlockType(String tag) {
        int j;
        // "p" gives 0, or 3 when this node's rootBreak is set; "div" gives 3 and "blockquote"
        // gives 4. "h1" to "h6" give 3 when the root has a break, otherwise 2 once this node has
        // inheritedBreak and 1 before that. A null tag reaches tag.matches and throws
        // NullPointerException.
        if ("p".equals(tag)) {
            j = 0;
            if (rootBreak) {
                j = 3;
            }
        } else if ("div".equals(tag)) {
            j = 3;
        } else if ("blockquote".equals(tag)) {
            j = 4;
        } else if (tag.matches("h[1-6]")) {
            j = 3;
            if (!root.rootBreak) {
                if (inheritedBreak) {
                    j = 2;
                } else {
                    j = 1;
                }
            }
        } else {
            j = -1;
        }
        return j;
    }

    // Finds the nearest block element at or above this node and checks whether it is this node
    private boolean isBlockRoot() {
        // The first call walks up from this node to the nearest node whose tag resolves to a block
        // type and caches that node; later calls reuse the cached result. If no such node exists,
        // the root is cached instead.
        if (blockAncestor == null) {
            StyleNode node;
            for (node = this; node != null; node = node.parent) {
                if (resolveBlockType(node.tag) != -1) {
                    break;
                }
            }
            blockAncestor = node;
            if (blockAncestor == null) {
                blockAncestor = root;
            } else {
                blockType = resolveBlockType(blockAncestor.tag);
            }
        }
        // When the cached ancestor is the root, the comparison is against null. As a result, the
        // root never counts as a block root, and neither does a node with no block ancestor.
        return equals(blockAncestor != root ? blockAncestor : null);
    }

    public final void putRange(Range prop) {
        // Every node writes into the root's shared index. A range that overlaps an existing key
        // compares equal to it, so TreeMap keeps the old key and maps it to this node: after
        // storing [5,9], putting [8,12] points the [5,9] entry to this node.
        root.index.put(prop, this);
    }

    public static final StyleNode newRoot() {
        return new StyleNode(null);
    }

    /**
     * Takes the tree's root, not the parent; the new node joins the tree only through appendChild.
     */
    public static final StyleNode newChild(StyleNode root) {
        return new StyleNode(root);
    }

    private final class OrderKey
            implements Comparable {
        private int order = 0;

        /**
         * Places order relative to a Range: -1 below start, 1 above end, and 0 within [start, end]
         * inclusive. e.g. order 7 against [5,9] gives 0.
         */
        @Override
        public final int compareTo(Object prop) {
            Range other = (Range) prop;
            int i;
            if (order < other.start) {
                i = -1;
            } else if (order > other.end) {
                i = 1;
            } else {
                i = 0;
            }
            return i;
        }
    }

    public static final class Range
            implements Comparable {
        private int start;
        private int end;

        /**
         * Any overlap counts as equal: [5,9] against [8,12] gives 0, and against [10,12] gives -1
         * because end 9 is less than start 10.
         */
        @Override
        public final int compareTo(Object prop) {
            Range other = (Range) prop;
            int i;
            if (start > other.end) {
                i = 1;
            } else if (end < other.start) {
                i = -1;
            } else {
                i = 0;
            }
            return i;
        }

        public Range(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }
}
