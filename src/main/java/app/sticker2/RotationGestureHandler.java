package app.sticker2;

import android.view.MotionEvent;

/**
 * Tracks two pointers and reports the angle between where they started and where they are now, in
 * degrees, through the listener.
 */
public class RotationGestureHandler {

    // Dữ liệu về các điểm chạm
    public int firstPointerId;
    public int secondPointerId;

    // Tọa độ của hai điểm chạm
    public float firstX, firstY;
    public float secondX, secondY;

    // Vòng quay hiện tại (góc quay)
    public float rotation;

    // Hằng số ID không hợp lệ
    public static final int INVALID_POINTER_ID = -1;

    // Interface callback
    public OnRotateListener listener;

    public RotationGestureHandler(OnRotateListener listener) {
        this.listener = listener;
        firstPointerId = INVALID_POINTER_ID;
        secondPointerId = INVALID_POINTER_ID;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Lưu ID lần chạm đầu tiên
                firstPointerId = event.getPointerId(event.getActionIndex());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Lưu ID lần chạm thứ hai
                secondPointerId = event.getPointerId(event.getActionIndex());

                // Xác định chỉ số của hai điểm chạm trong MotionEvent
                int firstPointerIndex = event.findPointerIndex(firstPointerId);
                int secondPointerIndex = event.findPointerIndex(secondPointerId);

                // Kiểm tra hợp lệ của các chỉ số và số lượng con trỏ
                int pointerCount = event.getPointerCount();
                // findPointerIndex gives -1 for an ID absent from this event. If either index is
                // unusable, the second ID is dropped so that MOVE ignores the gesture.
                if (firstPointerIndex < 0 || firstPointerIndex >= pointerCount ||
                        secondPointerIndex < 0 || secondPointerIndex >= pointerCount) {
                    secondPointerId = INVALID_POINTER_ID; // Không hợp lệ
                } else {
                    // Cập nhật dữ liệu tọa độ của hai điểm chạm
                    firstX = event.getX(firstPointerIndex);
                    firstY = event.getY(firstPointerIndex);
                    secondX = event.getX(secondPointerIndex);
                    secondY = event.getY(secondPointerIndex);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Kiểm tra nếu cả hai ID đều đã được lưu
                if (firstPointerId != INVALID_POINTER_ID && secondPointerId != INVALID_POINTER_ID) {
                    int firstPointerIndex2 = event.findPointerIndex(firstPointerId);
                    int secondPointerIndex2 = event.findPointerIndex(secondPointerId);
                    int pointerCount2 = event.getPointerCount();
                    if (firstPointerIndex2 >= 0 && firstPointerIndex2 < pointerCount2 &&
                            secondPointerIndex2 >= 0 && secondPointerIndex2 < pointerCount2) {
                        float nfx = event.getX(event.findPointerIndex(firstPointerId));
                        float nfy = event.getY(event.findPointerIndex(firstPointerId));
                        // Tính toán và cập nhật giá trị rotation
                        rotation = calculateAngle(secondX, secondY, firstX, firstY,
                                event.getX(event.findPointerIndex(secondPointerId)),
                                event.getY(event.findPointerIndex(secondPointerId)), nfx, nfy);
                        if (listener != null) {
                            listener.onRotate(this);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Đặt lại ID lần chạm đầu tiên khi kết thúc chạm
                firstPointerId = INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_CANCEL:
                // Đặt lại ID khi hủy chạm
                firstPointerId = INVALID_POINTER_ID;
                secondPointerId = INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // If the first pointer lifts, a finger still down becomes the first pointer
                if (event.getPointerId(event.getActionIndex()) == firstPointerId) {
                    firstPointerId = event.getPointerId(event.getActionIndex() == 0 ? 1 : 0);
                }
                // Đặt lại ID của con trỏ thứ hai
                secondPointerId = INVALID_POINTER_ID;
                break;
        }
        // Always true, so every event of the gesture is reported as handled.
        return true;
    }

    // Phương thức để tính toán góc quay dựa trên tọa độ của hai điểm chạm
    public final float calculateAngle(float x1, float y1, float x2, float y2,
                                      float x3, float y3, float x4, float y4) {
        // Tính toán góc giữa hai điểm chạm ban đầu và hai điểm chạm sau khi quay
        float angle1 = (float) Math.atan2(y1 - y2, x1 - x2);
        float angle2 = (float) Math.atan2(y3 - y4, x3 - x4);
        // Java's % keeps the sign of the dividend, so the value lies in (-360, 360) before
        // folding. For example, a baseline of 170° and a current angle of -170° give 340, which
        // folds to -20.
        float angle_diff = (float) Math.toDegrees(angle1 - angle2) % 360;

        // Đảm bảo góc quay nằm trong khoảng từ -180° đến 180°
        if (angle_diff < -180.f) {
            angle_diff += 360.0f;
        }
        if (angle_diff > 180.f) {
            angle_diff -= 360.0f;
        }
        return angle_diff;
    }

    // Phương thức để lấy giá trị rotation hiện tại
    public float getRotation() {
        return rotation;
    }

    // Interface callback để nhận dữ liệu về vòng quay
    public interface OnRotateListener {
        void onRotate(RotationGestureHandler gestureDetector);
    }
}
