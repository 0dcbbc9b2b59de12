/*
 * Turns a shape appearance's four corner and four edge treatments into one closed Path around a
 * rectangle, optionally reporting per-corner and per-edge shadow operations to a drawable. A first
 * pass computes each corner's segment and a matrix that places it at its rectangle corner. A
 * second pass walks the corners clockwise, appending each corner and then the edge leading to the
 * next. All scratch paths, matrices and arrays are fields reused across calls, so calls on one
 * instance share that state.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Looper;

import java.util.ArrayList;
import java.util.BitSet;

/**
 * Builds the outline path of a rectangle from the corner and edge treatments of a shape.
 */
public final class CornerPathBuilder {

  /**
   * Indexed 0 to 3 as top-right, bottom-right, bottom-left, top-left; edges use the same index for
   * the edge that follows each corner (right, bottom, left, top).
   */
  public final ShapeSegment[] cornerPaths = new ShapeSegment[4];
  public final Matrix[] cornerTransforms = new Matrix[4];
  public final Matrix[] edgeTransforms = new Matrix[4];
  public final PointF tempPoint = new PointF();
  public final Path edgePath = new Path();
  public final Path rectPath = new Path();
  public final ShapeSegment tempShapePath = new ShapeSegment();
  public final float[] tempPoints = new float[2];
  public final float[] tempPointsNext = new float[2];
  public final Path clipPath = new Path();
  public final Path scratchPath = new Path();

  public CornerPathBuilder() {
    for (int i = 0; i < 4; ++i) {
      cornerPaths[i] = new ShapeSegment();
      cornerTransforms[i] = new Matrix();
      edgeTransforms[i] = new Matrix();
    }
  }

  public static CornerPathBuilder getInstance() {
    // The main thread shares one instance; any other thread gets a fresh one, since every call
    // overwrites the scratch fields.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      return CornerPathBuilderHolder.INSTANCE;
    }

    return new CornerPathBuilder();
  }

  public void buildPath(ShapeAppearanceBuilder shapeAppearance, float[] cornerSizeOverrides, float scale, RectF bounds, ReaderCallback pathListener, Path path) {
    float arc;
    float widen;
    path.rewind();
    edgePath.rewind();
    rectPath.rewind();
    rectPath.addRect(bounds, Path.Direction.CW);
    int i = 0;
    while (i < 4) {
      CornerSize cornerSize = null;
      switch (i) {
        case 1:
          cornerSize = shapeAppearance.bottomRightSize;
          break;
        case 2:
          cornerSize = shapeAppearance.bottomLeftSize;
          break;
        case 3:
          cornerSize = shapeAppearance.topLeftSize;
          break;
        default:
          cornerSize = shapeAppearance.topRightSize;
          break;
      }
      // Overrides replace every corner's size with fixed values and must hold at least four
      // entries.
      if (cornerSizeOverrides != null) {
        cornerSize = new FixedCornerSize(cornerSizeOverrides[i]);
      }
      CornerTreatment cornerTreatment = null;
      switch (i) {
        case 1:
          cornerTreatment = shapeAppearance.bottomRightCorner;
          break;
        case 2:
          cornerTreatment = shapeAppearance.bottomLeftCorner;
          break;
        case 3:
          cornerTreatment = shapeAppearance.topLeftCorner;
          break;
        default:
          cornerTreatment = shapeAppearance.topRightCorner;
          break;
      }
      cornerTreatment.getCornerPath(cornerPaths[i], scale, cornerSize.getCornerSize(bounds));
      // Rotation is 90 degrees times (i + 1) mod 4: top-right 90, bottom-right 180, bottom-left
      // 270, top-left 0, turning each corner segment toward its corner.
      float angle = (float) (90 * ((i + 1) % 4));
      cornerTransforms[i].reset();
      switch (i) {
        case 1:
          tempPoint.set(bounds.right, bounds.bottom);
          break;
        case 2:
          tempPoint.set(bounds.left, bounds.bottom);
          break;
        case 3:
          tempPoint.set(bounds.left, bounds.top);
          break;
        default:
          tempPoint.set(bounds.right, bounds.top);
          break;
      }
      // setTranslate followed by preRotate rotates points first and then moves them to the corner
      // point.
      cornerTransforms[i].setTranslate(tempPoint.x, tempPoint.y);
      cornerTransforms[i].preRotate(angle);
      tempPoints[0] = cornerPaths[i].endX;
      tempPoints[1] = cornerPaths[i].endY;
      cornerTransforms[i].mapPoints(tempPoints);
      edgeTransforms[i].reset();
      // Each edge frame starts where its corner's mapped segment ends, with the same rotation.
      edgeTransforms[i].setTranslate(tempPoints[0], tempPoints[1]);
      edgeTransforms[i].preRotate(angle);

      i++;
    }

    for (i = 0; i < 4; ++i) {
      tempPoints[0] = cornerPaths[i].startX;
      tempPoints[1] = cornerPaths[i].startY;
      cornerTransforms[i].mapPoints(tempPoints);
      // The first corner's mapped start opens the path; each later corner is joined from the
      // previous edge by a straight line.
      if (i == 0) {
        path.moveTo(tempPoints[0], tempPoints[1]);
      } else {
        path.lineTo(tempPoints[0], tempPoints[1]);
      }

      cornerPaths[i].applyToPath(cornerTransforms[i], path);
      if (pathListener != null) {
        // Records the shadow operations of this corner on the drawable
        ShapeSegment cornerPath = cornerPaths[i];
        Matrix transform = cornerTransforms[i];
        CornerShapeDrawable drawable = (CornerShapeDrawable) pathListener.target;
        BitSet incompatibleShadowOps = drawable.incompatibleShadowOps;
        incompatibleShadowOps.set(i, false);
        ShadowOperation[] cornerShadowOperations = drawable.cornerShadowOperations;
        cornerPath.addConnectingShadow(cornerPath.endShadowAngle);
        // The matrix and operation list are copied because these fields are reused by the next
        // corner and the next call.
        Matrix transformCopy = new Matrix(transform);
        ArrayList operations = new ArrayList<>(cornerPath.shadowOperations);
        cornerShadowOperations[i] = new TransformedShadowOperation(operations, transformCopy);
      }

      int next = (i + 1) % 4;
      tempPoints[0] = cornerPaths[i].endX;
      tempPoints[1] = cornerPaths[i].endY;
      cornerTransforms[i].mapPoints(tempPoints);

      tempPointsNext[0] = cornerPaths[next].startX;
      tempPointsNext[1] = cornerPaths[next].startY;
      cornerTransforms[next].mapPoints(tempPointsNext);

      float ix = tempPoints[0] - tempPointsNext[0];
      float iy = tempPoints[1] - tempPointsNext[1];
      // Edge length is the gap between this corner's end and the next corner's start, less 0.001
      // and floored at zero; ends 100 apart give 99.999, and touching ends give 0.
      widen = Math.max((float) Math.hypot(ix, iy) - 0.001f, 0.0F);
      tempPoints[0] = cornerPaths[i].endX;
      tempPoints[1] = cornerPaths[i].endY;
      cornerTransforms[i].mapPoints(tempPoints);

      // For the bottom and top edges (1 and 3) the distance to the center is measured along x,
      // otherwise along y.
      if (i == 1 || i == 3) {
        arc = Math.abs(bounds.centerX() - tempPoints[0]);
      } else {
        arc = Math.abs(bounds.centerY() - tempPoints[1]);
      }
      tempShapePath.initialize(0.0F, 0.0F, 270.0F, 0.0F);
      EdgeTreatment edgeTreatment = null;
      switch (i) {
        case 1:
          edgeTreatment = shapeAppearance.bottomEdge;
          break;
        case 2:
          edgeTreatment = shapeAppearance.leftEdge;
          break;
        case 3:
          edgeTreatment = shapeAppearance.topEdge;
          break;
        default:
          edgeTreatment = shapeAppearance.rightEdge;
          break;
      }
      edgeTreatment.applyScale(widen, arc, scale, tempShapePath);
      clipPath.reset();
      tempShapePath.applyToPath(edgeTransforms[i], clipPath);
      // An edge that is special or whose outline meets either neighbouring corner goes into
      // edgePath, to be unioned in at the end; otherwise it is appended straight onto the outline.
      if (edgeTreatment.isSpecial() || intersectsBounds(clipPath, i) || intersectsBounds(clipPath, next)) {
        clipPath.op(clipPath, rectPath, Path.Op.DIFFERENCE);
        tempPoints[0] = tempShapePath.startX;
        tempPoints[1] = tempShapePath.startY;
        edgeTransforms[i].mapPoints(tempPoints);
        edgePath.moveTo(tempPoints[0], tempPoints[1]);
        tempShapePath.applyToPath(edgeTransforms[i], edgePath);
      } else {
        tempShapePath.applyToPath(edgeTransforms[i], path);
      }

      if (pathListener != null) {
        // Records the shadow operations of this edge on the drawable
        Matrix transform = edgeTransforms[i];
        CornerShapeDrawable drawable = (CornerShapeDrawable) pathListener.target;
        // Edge bits sit at i + 4, after the four corner bits.
        drawable.incompatibleShadowOps.set(i + 4, false);
        ShadowOperation[] edgeShadowOperations = drawable.edgeShadowOperations;
        tempShapePath.addConnectingShadow(tempShapePath.endShadowAngle);
        Matrix transformCopy = new Matrix(transform);
        ArrayList operations = new ArrayList<>(tempShapePath.shadowOperations);
        edgeShadowOperations[i] = new TransformedShadowOperation(operations, transformCopy);
      }
    }

    path.close();
    edgePath.close();
    // The union runs only when some edge was diverted into edgePath.
    if (!edgePath.isEmpty()) {
      path.op(edgePath, Path.Op.UNION);
    }
  }

  /**
   * Replaces path with its intersection with the given corner's mapped segment, so the caller's
   * path is changed; returns true when that intersection has non-empty bounds.
   */
  public boolean intersectsBounds(Path path, int cornerIndex) {
    scratchPath.reset();
    cornerPaths[cornerIndex].applyToPath(cornerTransforms[cornerIndex], scratchPath);
    RectF bounds = new RectF();
    path.computeBounds(bounds, true);
    scratchPath.computeBounds(bounds, true);
    path.op(scratchPath, Path.Op.INTERSECT);
    path.computeBounds(bounds, true);
    // An empty rectangle cannot have both sides over 1, so in effect this is true exactly when the
    // bounds are non-empty.
    return !bounds.isEmpty() || bounds.width() > 1.0F && bounds.height() > 1.0F;
  }
}
