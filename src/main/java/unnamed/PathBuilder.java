/*
 * Merges the paths of a group of shape contents into one Path. absorbSiblings moves the path items
 * that come before this builder in a content list into contents. getPath then either joins their
 * paths or uses combinePaths to apply a boolean Path.Op between the first content and the rest.
 * The three Path fields are reused rather than allocated, so getPath returns the same object each
 * time and the next call overwrites it.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public final class PathBuilder implements PathContent, ContentGroup {
    public final Path tempPath = new Path();
    public final Path unionPath = new Path();
    public final Path resultPath = new Path();
    /**
     * Filled by absorbSiblings, nearest preceding item first; index 0 is one operand on its own,
     * and all later entries together form the other.
     */
    public final ArrayList contents = new ArrayList();
    public final PathOptions mergeData;

    public PathBuilder(PathOptions pathOptions) {
        this.mergeData = pathOptions;
    }

    // Combines the first content's path with the paths of all later contents using the given operation.
    public final void combinePaths(Path.Op op) {
        // The later contents go into unionPath and the first into tempPath; contents must hold at
        // least one item, because get(0) is read unconditionally.
        Path unionPath = this.unionPath;
        unionPath.reset();
        Path tempPath = this.tempPath;
        tempPath.reset();
        ArrayList contents = this.contents;
        for (int index = contents.size() - 1; index >= 1; index--) {
            PathContent pathContent = (PathContent) contents.get(index);
            if (pathContent instanceof ShapeGroup) {
                ShapeGroup shapeGroup = (ShapeGroup) pathContent;
                List children = shapeGroup.getChildren();
                for (int childIndex = children.size() - 1; childIndex >= 0; childIndex--) {
                    Path childPath = ((PathContent) children.get(childIndex)).getPath();
                    // A group's children are moved by the provider's matrix when one is set,
                    // otherwise by the group's own matrix after a reset to identity.
                    Matrix matrix = shapeGroup.matrix;
                    MatrixProvider matrixProvider = shapeGroup.matrixProvider;
                    if (matrixProvider != null) {
                        matrix = matrixProvider.getMatrix();
                    } else {
                        matrix.reset();
                    }
                    childPath.transform(matrix);
                    unionPath.addPath(childPath);
                }
            } else {
                unionPath.addPath(pathContent.getPath());
            }
        }
        PathContent firstContent = (PathContent) contents.get(0);
        if (firstContent instanceof ShapeGroup) {
            ShapeGroup firstGroup = (ShapeGroup) firstContent;
            List firstChildren = firstGroup.getChildren();
            for (int i = 0; i < firstChildren.size(); i++) {
                Path childPath = ((PathContent) firstChildren.get(i)).getPath();
                Matrix matrix = firstGroup.matrix;
                MatrixProvider matrixProvider = firstGroup.matrixProvider;
                if (matrixProvider != null) {
                    matrix = matrixProvider.getMatrix();
                } else {
                    matrix.reset();
                }
                childPath.transform(matrix);
                tempPath.addPath(childPath);
            }
        } else {
            tempPath.set(firstContent.getPath());
        }
        // The result is tempPath op unionPath, so REVERSE_DIFFERENCE leaves the area of the later
        // contents minus the first content.
        this.resultPath.op(tempPath, unionPath, op);
    }

    @Override
    public final void appendTo(List firstList, List secondList) {
        int i = 0;
        while (true) {
            ArrayList contents = this.contents;
            if (i >= contents.size()) {
                return;
            }
            ((PathContent) contents.get(i)).appendTo(firstList, secondList);
            i++;
        }
    }

    @Override
    public final void absorbSiblings(ListIterator iterator) {
        // Rewind the iterator until it steps back over this item, so the next loop starts at the
        // item just before it.
        while (iterator.hasPrevious()) {
            if (iterator.previous() == this) {
                break;
            }
        }
        // Walk further back, moving each PathContent into contents and removing it from the list,
        // while other items stay; for a list [A, B, this] contents gains B and then A.
        while (iterator.hasPrevious()) {
            ContentItem contentItem = (ContentItem) iterator.previous();
            if (contentItem instanceof PathContent) {
                this.contents.add((PathContent) contentItem);
                iterator.remove();
            }
        }
    }

    @Override
    public final Path getPath() {
        Path path = this.resultPath;
        path.reset();
        PathOptions pathOptions = this.mergeData;
        // When the empty option is set, the result is the reset, empty path whatever the contents
        // are.
        if (pathOptions.empty) {
            return path;
        }
        int modeIndex = BitUtils.modeIndex(pathOptions.mode);
        if (modeIndex == 0) {
            // Mode 0 joins every content's path in order with no boolean operation, and an empty
            // contents list gives an empty path.
            int i = 0;
            while (true) {
                ArrayList contents = this.contents;
                if (i >= contents.size()) {
                    return path;
                }
                path.addPath(((PathContent) contents.get(i)).getPath());
                i++;
            }
        } else if (modeIndex == 1) {
            combinePaths(Path.Op.UNION);
            return path;
        } else if (modeIndex == 2) {
            combinePaths(Path.Op.REVERSE_DIFFERENCE);
            return path;
        } else if (modeIndex == 3) {
            combinePaths(Path.Op.INTERSECT);
            return path;
        } else if (modeIndex != 4) {
            return path;
        } else {
            combinePaths(Path.Op.XOR);
            return path;
        }
    }
}
