/*
 * Defines a view Animation that spins a view in 3D around its centre, configured through a Builder
 * whose values are fixed into the animation when build runs. The constructor turns the builder
 * settings into total angles, duration and repeat count. initialize records the centre, and
 * applyTransformation scales the angles by the interpolated time on each frame.
 */
package balloon.animation

import android.graphics.Camera
import android.graphics.Matrix
import android.view.animation.Animation
import android.view.animation.Transformation

class BalloonRotateAnimation private constructor(builder: Builder) : Animation() {
    private var rotationX: Float
    private var rotationY: Float
    private var rotationZ: Float
    private var pivotX = 0f
    private var pivotY = 0f

    init {
        rotationX = builder.rotationXDegrees.toFloat()
        // Y rotation is whole turns with a sign from the direction, so 2 turns LEFT gives 360 * 2
        // * -1 = -720 degrees.
        rotationY = (360 * builder.turns).toFloat() * builder.direction.sign
        rotationZ = builder.rotationZDegrees.toFloat()
        duration = builder.duration.toLong()
        // The builder counts total plays while Animation counts repeats after the first, so 3
        // becomes 2. -1 stays infinite, and 0 also becomes -1.
        repeatCount = if (builder.repeatCount == -1) -1 else builder.repeatCount - 1
    }

    public override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        val degreesX = rotationX * interpolatedTime
        val degreesY = rotationY * interpolatedTime
        val degreesZ = rotationZ * interpolatedTime
        val matrix: Matrix = t.matrix
        val camera = Camera()
        camera.save()
        camera.rotateX(degreesX)
        camera.rotateY(degreesY)
        camera.rotateZ(degreesZ)
        camera.getMatrix(matrix)
        camera.restore()
        // The Camera rotates about the origin, so the matrix first moves the view centre to the
        // origin and then moves it back, which makes the spin centre-based.
        matrix.preTranslate(-pivotX, -pivotY)
        matrix.postTranslate(pivotX, pivotY)
    }

    override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
        super.initialize(width, height, parentWidth, parentHeight)
        pivotX = width * 0.5f
        pivotY = height * 0.5f
    }

    class Builder {
        @JvmField
        var rotationXDegrees = 0
        @JvmField
        var rotationZDegrees = 0
        @JvmField
        var direction: RotateDirection =
            RotateDirection.RIGHT
        @JvmField
        var turns = 1
        @JvmField
        var repeatCount = -1
        @JvmField
        var duration: Int = 2500

        fun build(): BalloonRotateAnimation {
            return BalloonRotateAnimation(this)
        }

        fun setRotationX(rotationX: Int): Builder {
            this.rotationXDegrees = rotationX
            return this
        }

        fun setRotationZ(rotationZ: Int): Builder {
            this.rotationZDegrees = rotationZ
            return this
        }

        fun setDirection(rotateDirection: RotateDirection): Builder {
            this.direction = rotateDirection
            return this
        }

        fun setTurns(turns: Int): Builder {
            this.turns = turns
            return this
        }

        fun setRepeatCount(repeatCount: Int): Builder {
            this.repeatCount = repeatCount
            return this
        }

        fun setDuration(duration: Int): Builder {
            this.duration = duration
            return this
        }
    }
}
