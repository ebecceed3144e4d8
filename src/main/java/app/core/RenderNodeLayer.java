/*
 * Wraps one android.graphics.RenderNode and forwards each property change to it through op0 and
 * w22 helpers. It keeps a copy of each change in a field so the getters return the cached value.
 * Drawing happens in c, which records into the node. Clipping follows visible and hasOutline
 * through updateClip, and paint-based compositing follows blendMode and compositingStrategy
 * through applyBlendMode. Several float getters return a constant 0 and keep no field.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RecordingCanvas;
import android.graphics.RenderNode;

public final class RenderNodeLayer implements s22 {

	public final u50 canvasBuilder;
	public final t50 drawContext;
	public final RenderNode renderNode;
	public long size = 0;
	public Paint paint;
	public float alpha;
	public boolean clipEnabled;
	public boolean layerEnabled;
	public boolean hasOutline;
	public boolean visible;
	/**
	 * 3 is the only blend mode that leaves compositingStrategy in charge; any other value forces
	 * compositing 1 in applyBlendMode.
	 */
	public int blendMode = 3;
	public int compositingStrategy = 0;
	public Matrix matrix;
	public long pivot = nd0.b;
	public float cameraDistance;
	public float scaleY;
	public float scaleX;
	public float rotation;
	public long topLeft = nd0.b;

	public RenderNodeLayer() {
		u50 canvasBuilder = new u50();
		t50 drawContext = new t50();
		this.canvasBuilder = canvasBuilder;
		this.drawContext = drawContext;
		RenderNode renderNode = op0.c();
		op0.B(renderNode);
		// Runs before paint exists, so the node is first set up with a null paint and strategy 0.
		applyCompositing(renderNode, 0);
		scaleX = 1;
		scaleY = 1;
		alpha = 1;
		cameraDistance = 8;
		this.renderNode = renderNode;
	}



	@Override
	public float B() {
		return 0;
	}



	@Override
	public void C() {
		w22.n(renderNode);
	}

	@Override
	public void D(boolean z) {
		visible = z;
		updateClip();
	}

	@Override
	public float E() {
		return 0;
	}

	@Override
	public void F(int i) {
		compositingStrategy = i;
		applyBlendMode();
	}

	@Override
	public void G() {
		w22.B(renderNode);
	}

	@Override
	public void H(long j) {
		pivot = j;
		w22.z(renderNode, yc7.T(j));
	}

	@Override
	public Matrix I() {
		// The same Matrix is reused on every call and refilled from the node, so a caller holding
		// it sees it overwritten by the next call.
		Matrix matrix = this.matrix;
		if (matrix == null) {
			matrix = new Matrix();
			this.matrix = matrix;
		}
		RenderNode renderNode = this.renderNode;
		renderNode.getMatrix(matrix);
		return matrix;
	}

	@Override
	public void J(float cameraDistance) {
		this.cameraDistance = cameraDistance;
		op0.D(this.renderNode, cameraDistance);
	}

	@Override
	public float K() {
		return alpha;
	}

	@Override
	public float L() {
		return rotation;
	}

	@Override
	public int M() {
		return blendMode;
	}

	public final void updateClip() {
		// Clipping and the outline flag never both hold: a visible layer gets clipping without an
		// outline and the layer flag with one, and hiding it turns both off. Only changes are
		// pushed to the node.
		boolean resolvedClipEnabled = (visible && !hasOutline);
		boolean resolvedLayerEnabled = (visible && hasOutline);

		if (resolvedClipEnabled != clipEnabled) {
			clipEnabled = resolvedClipEnabled;
			w22.r(renderNode, resolvedClipEnabled);
		}
		if (resolvedLayerEnabled != layerEnabled) {
			layerEnabled = resolvedLayerEnabled;
			op0.j(renderNode, resolvedLayerEnabled);
		}
	}

	public final void applyCompositing(RenderNode renderNode, int compositingStrategy) {
		// Strategies 1 and 2 each pair the paint with different helper calls; any other value,
		// including 0, takes the default pair.
		if (compositingStrategy == 1) {
			op0.i(renderNode, paint);
			op0.p(renderNode);
		} else if (compositingStrategy == 2) {
			op0.r(renderNode, paint);
			op0.u(renderNode);
		} else {
			op0.r(renderNode, paint);
			op0.p(renderNode);
		}
	}

	public final void applyBlendMode() {
		// For example, blendMode 3 with strategy 2 applies 2, while blendMode 5 with strategy 0
		// applies 1.
		if (compositingStrategy == 1
				|| blendMode != 3) {
			applyCompositing(renderNode, 1);
		} else {
			applyCompositing(renderNode, compositingStrategy);
		}
	}

	@Override
	public float a() {
		return scaleX;
	}

	@Override
	public float b() {
		return scaleY;
	}

	@Override
	public void c(e01 e01, os2 os2, q22 q22, t block) {
		RenderNode node = renderNode;
		final RecordingCanvas canvas = node.beginRecording();
		try {
			u50 parentScope = this.canvasBuilder;

			final g8 drawScope = parentScope.a;
			Canvas prevCanvas = drawScope.a;
			// The shared draw scope points at the recording canvas while block runs and is
			// restored afterwards. endRecording sits in finally so the recording is closed even if
			// block throws.
			drawScope.a = canvas;

			t50 drawContext = this.drawContext;
			lj holder = drawContext.t;
			holder.T(e01);
			holder.U(os2);
			holder.u = q22;
			holder.V(size);
			holder.S(drawScope);
			block.g(drawContext);

			parentScope.a.a = prevCanvas;
		} finally {
			node.endRecording();
		}
	}

	@Override
	public void d(float alpha) {
		this.alpha = alpha;
		op0.y(renderNode, alpha);
	}

	@Override
	public sx i() {
		return null;
	}

	@Override
	public float k() {
		return 0;
	}

	@Override
	public boolean l() {
		return renderNode.hasDisplayList();
	}

	@Override
	public float m() {
		return 0;
	}

	@Override
	public void n(r50 r50) {
		h8.a(r50).drawRenderNode(renderNode);
	}

	@Override
	public long p() {
		return topLeft;
	}

	@Override
	public float s() {
		return 0;
	}

	@Override
	public long v() {
		return pivot;
	}


	@Override
	public float z() {
		return cameraDistance;
	}

	@Override
	public void e(Outline outline, long j) {
		op0.h(renderNode, outline);
		// A null outline clears hasOutline, which makes updateClip swap the layer flag back to
		// clipping while the layer is visible.
		hasOutline = outline != null;
		updateClip();
	}

	@Override
	public void f(int i) {
		blendMode = i;
		Paint paint = this.paint;
		// paint is created on the first blend-mode or color-filter change and then kept for
		// applyCompositing to use.
		if (paint == null) {
			paint = new Paint();
			this.paint = paint;
		}
		paint.setBlendMode(n56.a0(i));
		applyBlendMode();
	}

	@Override
	public void g() {
		renderNode.discardDisplayList();
	}

	@Override
	public int h() {
		return compositingStrategy;
	}

	@Override
	public void j(float f) {
		rotation = f;
		op0.f(renderNode, f);
	}

	@Override
	public void o(long j) {
		// j packs two floats: the high 32 bits go to the first call and the low 32 bits to the
		// second. The mask clears each half's sign bit, so a value equal to the constant apart
		// from its signs takes the else branch.
		if ((j & 0x7fffffff7fffffffL) != 9205357640488583168L) {
			op0.A(renderNode, Float.intBitsToFloat((int) (j >> 32)));
			op0.C(renderNode, Float.intBitsToFloat((int) (j & 4294967295L)));
		} else {
			op0.z(renderNode);
		}
	}

	@Override
	public void q() {
		RenderNode renderNode = this.renderNode;
		op0.x(renderNode);
	}

	@Override
	public void r(float f) {
		scaleX = f;
		op0.q(renderNode, f);
	}

	@Override
	public void t() {
		w22.C(renderNode);
	}

	@Override
	public void u() {
		w22.y(renderNode);
	}

	@Override
	public void w(long outlineSize) {
		topLeft = outlineSize;
		w22.o(renderNode, yc7.T(outlineSize));
	}

	@Override
	public void x() {
		Paint paint = this.paint;
		if (paint == null) {
			paint = new Paint();
			this.paint = paint;
		}
		paint.setColorFilter(null);
		applyBlendMode();
	}

	@Override
	public void y(float f) {
		scaleY = f;
		op0.v(renderNode, f);
	}

	@Override
	public void A(long packedSize, int i, int top) {
		RenderNode renderNode = this.renderNode;
		// The size packs the width in the high 32 bits and the height in the low 32 bits. For
		// width 100, height 50, i 10 and top 20, the node gets 10, 20, 110, 70.
		int w = (int) (packedSize >> 32);
		int h = (int) (packedSize & 0xFFFFFFFFL);
		w22.q(renderNode, i, top, i + w, top + h);
		size = i31.U(packedSize);
	}
}
