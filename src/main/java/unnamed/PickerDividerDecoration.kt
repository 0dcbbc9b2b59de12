/*
 * Draws two filled divider bars on a RecyclerView laid out by PickerLayoutManager, one on each
 * side of the middle slot. onDraw divides the view's width (when manager.p is 0) or height by
 * manager.q to get a span, then calls drawSeparator for the two boundaries around the middle slot,
 * reusing one Paint and RectF.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

import androidx.recyclerview.widget.RecyclerView

import me.simple.picker.PickerLayoutManager

class PickerDividerDecoration(val dividerWidth: Float, val dividerMargin: Float, color: Int) : ItemDecorationBase() {
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG, so the bar edges are anti-aliased.
     */
    val dividerPaint = Paint(1).apply { this.color = color; style = Paint.Style.FILL }
    val dividerRect = RectF()

    override fun onDraw(canvas: Canvas, view: RecyclerView, state: DecorationState) {
        if (view.layoutManager != null && view.layoutManager is PickerLayoutManager) {
            val manager = view.layoutManager as PickerLayoutManager
            val center = manager.q
            val span = if (manager.p == 0) view.width / center else view.height / center
            val right = center - 1
            // Example: q = 5 and width 1080 give span 216 (integer division), right 4 and primary
            // 2, so the bars are centred at 432 and 648.
            val primary = right / 2
            drawSeparator(canvas, span, primary, view, manager)
            drawSeparator(canvas, span, primary + 1, view, manager)
        }
    }

    fun drawSeparator(canvas: Canvas, span: Int, index: Int, view: RecyclerView, manager: PickerLayoutManager) {
        if (manager.p == 0) {
            // The bar is centred on the boundary by subtracting half its width, and dividerMargin
            // insets both ends from the view edges.
            val left = index.toFloat() * span - dividerWidth / 2f
            dividerRect.set(left, dividerMargin, left + dividerWidth, view.height - dividerMargin)
            canvas.drawRect(dividerRect, dividerPaint)
        } else {
            val top = index.toFloat() * span - dividerWidth / 2f
            dividerRect.set(dividerMargin, top, view.width - dividerMargin, top + dividerWidth)
            canvas.drawRect(dividerRect, dividerPaint)
        }
    }
}
