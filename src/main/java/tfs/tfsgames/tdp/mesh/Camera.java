/*
 * Keeps a camera as two points, lookAt where the eye sits and location where it looks, plus an up
 * vector, and turns them into one projection-times-view matrix held in viewMatrix. Movement
 * methods such as shiftBy, orbit, zoom, focusOn and applyTarget change only those points, so
 * updateView or setViewport must run afterwards for viewMatrix to follow them. toClipSpace,
 * worldToScreen and mapToScreen go from world to screen, while anchorPoint, project and getRay go
 * back by inverting viewMatrix. intersectsBox, getScreenWidth and pan cast those rays through
 * Collisions.rayHit. center and up hold the viewport's offset and size.
 */
package tfs.tfsgames.tdp.mesh;

import tfs.tfsgames.tdp.geometry.Quad;
import tfs.tfsgames.tdp.geometry.BoundingBox;
import tfs.tfsgames.tdp.geometry.Collisions;
import tfs.tfsgames.tdp.geometry.Frame;
import tfs.tfsgames.tdp.geometry.Geometry;
import tfs.tfsgames.tdp.geometry.Matrices;
import tfs.tfsgames.tdp.geometry.Segment;
import tfs.tfsgames.tdp.geometry.Triangle;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.geometry.VectorMath;

public class Camera {
    /**
     * Set by follow; applyTarget does nothing while it is null.
     */
    public Vector3 target;
    public Frame targetBox;
    Vector3 eye = new Vector3();
    /**
     * Viewport offset: mapToScreen adds it and anchorPoint subtracts it.
     */
    public Vector3 center = new Vector3();
    /**
     * Viewport size, not an up vector: updateView takes the width from up.x and the height from
     * up.y, and mapToScreen scales by them.
     */
    public Vector3 up = new Vector3();
    /**
     * Point the camera looks at; getViewMatrix passes it as the look-at centre.
     */
    Vector3 location = new Vector3(0, 0, 0);
    /**
     * Eye position: getViewMatrix passes it as the eye, so every method that moves lookAt moves
     * the camera itself.
     */
    Vector3 lookAt = new Vector3(0, -1, 0);
    /**
     * Up vector for buildLookAt; updateUp rebuilds it from world z and applyTarget copies it from
     * the target box.
     */
    Vector3 upDirection = new Vector3(0, 0, 1);
    /**
     * Combined projection and view matrix, written by setViewport and updateView and inverted for
     * rays; it is all zeros until one of them runs.
     */
    public final float[] viewMatrix = new float[16];
    public final float[] modelViewMatrix = new float[16];
    /**
     * Degrees; setPerspective halves it for the frustum, while setFromFrame passes the whole value
     * to tan.
     */
    float fieldOfView = 70.0f;
    public float farPlane = 3000;
    /**
     * Target frame from the previous applyTarget, used to take the old rotation back out of the
     * eye offset.
     */
    Frame frame = new Frame();
    /**
     * Overwritten by applyTarget with the current eye offset, lookAt minus location.
     */
    public Vector3 position = new Vector3(-15, 0, 50);

    /**
     * Maps a viewport point into the -1..1 range given offset origin and size end, as ((point -
     * origin) / end) * 2 - 1 per component. With origin (0,0), end (800,600) and point (400,150),
     * the fraction (0.5, 0.25) becomes (0, -0.5). mapToScreen undoes this.
     */
    public static Vector3 anchorPoint(Vector3 point, Vector3 origin, Vector3 end) {
        Vector3 half = VectorMath.subtract(end, origin);
        half.scale(0.5f);
        VectorMath.subtract(point, origin).subtractVector(half);
        half.divide(VectorMath.subtract(end, origin));
        Vector3 local = VectorMath.subtract(point, origin);
        Vector3 fraction = local.divide(end);
        Vector3 doubled = fraction.multiply(new Vector3(2.0f));
        Vector3 centered = doubled.addVector(new Vector3(-1.0f));
        return centered;
    }

    /**
     * Turns a viewport point into a world segment: anchorPoint gives its NDC x and y, two copies
     * get z -1 and 1 for the near and far planes, and both go through the inverse of viewMatrix.
     */
    public Segment project(Vector3 point) {
        Vector3 anchor = Camera.anchorPoint(point, center, up);
        Vector3 other = new Vector3(anchor);
        anchor.z = -1.0f;
        other.z = 1.0f;
        float[] inverse = Matrices.inverse(viewMatrix);
        float[] begin = Matrices.transformVector(inverse, anchor.toHomogeneous());
        float[] end = Matrices.transformVector(inverse, other.toHomogeneous());
        // The inverse projection returns points whose w is not 1, so each one is divided by its
        // own w.
        begin[0] /= begin[3];
        begin[1] /= begin[3];
        begin[2] /= begin[3];
        begin[3] /= begin[3];
        end[0] /= end[3];
        end[1] /= end[3];
        end[2] /= end[3];
        end[3] /= end[3];
        Segment ray = new Segment();
        ray.start.setFromArray(begin);
        ray.end.setFromArray(end);
        return ray;
    }

    /**
     * Builds a rotation frame: x is the reversed, normalized getRight, y is the reversed cross of
     * getForward and getRight, and z is their cross product, so all three axes stay perpendicular.
     */
    public void updateModelView() {
        Frame axes = new Frame();
        axes.xAxis.copyFrom(VectorMath.normalized(getRight().scale(-1.0f)));
        axes.yAxis.copyFrom(VectorMath.normalized(VectorMath.cross(getForward(), getRight()).scale(-1.0f)));
        axes.zAxis.copyFrom(VectorMath.normalized(VectorMath.cross(axes.xAxis, axes.yAxis)));
        System.arraycopy(axes.toMatrix(), 0, modelViewMatrix, 0, 16);
    }

    /**
     * Interpolates a copy of lookAt with location by the negated amount and stores the result
     * back, so the eye moves on its line through location; zoom rolls the move back when it leaves
     * the allowed height.
     */
    public void rotate(float amount) {
        Vector3 rotated = new Vector3(lookAt);
        VectorMath.lerpInto(rotated, location, -amount);
        lookAt.copyFrom(rotated);
    }

    public void setPosition(float x, float y, float z) {
        lookAt.set(x, y, z);
    }

    /**
     * Aims at the box centre from a distance set by the box width: half of max.x - min.x over
     * tan(fieldOfView). A width of 20 at 70 degrees gives 10 / 2.747, about 3.64. angle is in
     * radians and swings the eye in the y-z plane: 0 puts it below the centre along -z, and π/2
     * puts it beside the centre along +y.
     */
    public void setFromFrame(BoundingBox box, float angle) {
        Vector3 middle = box.center();
        Vector3 left = middle.copy();
        left.x = box.min.x;
        Vector3 right = middle.copy();
        right.x = box.max.x;
        float distance = (float) (((right.x - left.x) * 0.5f) / Math.tan(Math.toRadians(fieldOfView)));
        float offsetX = (float) (distance * Math.sin(angle));
        float offsetZ = (float) (-(distance * Math.cos(angle)));
        location.copyFrom(middle);
        lookAt.copyFrom(location);
        lookAt.add(0, offsetX, offsetZ);
        // The old up vector may no longer be perpendicular to the new view direction.
        updateUp();
    }

    /**
     * Rotates the eye offset (lookAt minus location) through Geometry.rotateAround and adds it
     * back to location, so the looked-at point stays fixed while the eye moves; upDirection is
     * then recomputed.
     */
    public void rotateAround(Vector3 point, float angle) {
        Vector3 subtracted = VectorMath.subtract(lookAt, location);
        Vector3 rotated = Geometry.rotateAround(new Vector3(), angle, point, subtracted);
        Vector3 added = VectorMath.add(location, rotated);
        lookAt.copyFrom(added);
        updateUp();
    }

    /**
     * Moves both points by delta only when the eye's new z stays within min..max. With lookAt.z at
     * 40 and max at 50, a delta.z of 15 is refused because 55 > 50.
     */
    public void orbit(Vector3 delta, float min, float max) {
        if (lookAt.z + delta.z >= min && lookAt.z + delta.z <= max) {
            location.addVector(delta);
            lookAt.addVector(delta);
        }
    }

    public void follow(Vector3 target, Frame box) {
        this.target = target;
        targetBox = box;
    }

    /**
     * Writes projection times view for the given size into the caller's 16-float matrix and copies
     * it into viewMatrix, which later rays and projections read.
     */
    public void setViewport(float[] matrix, float width, float height) {
        float[] view = getViewMatrix();
        float[] projection = new float[16];
        setProjection(projection, width, height);
        Matrices.multiply(matrix, 0, projection, 0, view, 0);
        System.arraycopy(matrix, 0, viewMatrix, 0, 16);
    }

    /**
     * fovY * π / 360 is half of fovY in radians. For fovY 70 and near 1, top = tan(35°) ≈ 0.700,
     * and left and right are ∓0.700 times width / height.
     */
    public void setPerspective(float[] matrix, float width, float height, float near, float far, float fovY) {
        float aspect = width / height;
        float top = (float) (Math.tan(fovY * 3.141592653589793d / 360.0d) * near);
        float bottom = -top;
        setFrustum(matrix, 0, aspect * bottom, aspect * top, bottom, top, near, far);
    }

    /**
     * Post-multiplies the column-major matrix at start by a translation: each row's fourth-column
     * entry gains that row's first three entries times x, y and z, so the translation acts before
     * the existing transform.
     */
    public void translateMatrix(float[] matrix, int start, float x, float y, float z) {
        for (int row = 0; row < 4; row++) {
            int index = start + row;
            int offset = index + 12;
            float previous = matrix[offset];
            float partial = (matrix[index] * x) + (matrix[index + 4] * y);
            matrix[offset] = matrix[index + 8] * z + partial + previous;
        }
    }

    /**
     * Writes a column-major perspective frustum after rejecting, in this order, a zero width,
     * height or depth and a non-positive plane. Entry 11 = -1 puts -z into w, and entries 10 and
     * 14 map eye depth -near to -1 and -far to +1 after the divide.
     */
    public void setFrustum(float[] matrix, int start, float left, float right, float bottom, float top, float near, float far) {
        if (left == right) {
            throw new IllegalArgumentException("left == right");
        } else if (top == bottom) {
            throw new IllegalArgumentException("top == bottom");
        } else if (near == far) {
            throw new IllegalArgumentException("near == far");
        } else if (near <= 0.0f) {
            throw new IllegalArgumentException("near <= 0.0f");
        } else if (far <= 0.0f) {
            throw new IllegalArgumentException("far <= 0.0f");
        } else {
            float invWidth = 1.0f / (right - left);
            float invHeight = 1.0f / (top - bottom);
            float invDepth = 1.0f / (near - far);
            matrix[start + 0] = 2.0f * (near * invWidth);
            matrix[start + 5] = 2.0f * (near * invHeight);
            matrix[start + 8] = invWidth * (right + left);
            matrix[start + 9] = invHeight * (top + bottom);
            matrix[start + 10] = (far + near) * invDepth;
            matrix[start + 14] = invDepth * (far * near) * 2.0f;
            matrix[start + 11] = -1.0f;
            matrix[start + 1] = 0.0f;
            matrix[start + 2] = 0.0f;
            matrix[start + 3] = 0.0f;
            matrix[start + 4] = 0.0f;
            matrix[start + 6] = 0.0f;
            matrix[start + 7] = 0.0f;
            matrix[start + 12] = 0.0f;
            matrix[start + 13] = 0.0f;
            matrix[start + 15] = 0.0f;
        }
    }

    /**
     * Column-major look-at: f is the unit vector from eye to centre, s is the unit f × up, and the
     * rows become s, s × f and -f, followed by a translation by -eye. If eye equals centre, or up
     * is parallel to f, a length is 0 and the entries become non-finite.
     */
    public void buildLookAt(float[] matrix, int start, float eyeX, float eyeY, float eyeZ, float centerX, float centerY, float centerZ, float upX, float upY, float upZ) {
        float dirX = centerX - eyeX;
        float dirY = centerY - eyeY;
        float dirZ = centerZ - eyeZ;
        float invLen = 1.0f / moveBy(dirX, dirY, dirZ);
        float nx = dirX * invLen;
        float ny = dirY * invLen;
        float nz = dirZ * invLen;
        float cx = (ny * upZ) - (nz * upY);
        float cy = (nz * upX) - (nx * upZ);
        float cz = (nx * upY) - (ny * upX);
        float invCross = 1.0f / moveBy(cx, cy, cz);
        float sx = cx * invCross;
        float sy = cy * invCross;
        float sz = cz * invCross;
        matrix[start + 0] = sx;
        matrix[start + 1] = (sy * nz) - (sz * ny);
        matrix[start + 2] = -nx;
        matrix[start + 3] = 0.0f;
        matrix[start + 4] = sy;
        matrix[start + 5] = (sz * nx) - (sx * nz);
        matrix[start + 6] = -ny;
        matrix[start + 7] = 0.0f;
        matrix[start + 8] = sz;
        matrix[start + 9] = (sx * ny) - (sy * nx);
        matrix[start + 10] = -nz;
        matrix[start + 11] = 0.0f;
        matrix[start + 12] = 0.0f;
        matrix[start + 13] = 0.0f;
        matrix[start + 14] = 0.0f;
        matrix[start + 15] = 1.0f;
        translateMatrix(matrix, start, -eyeX, -eyeY, -eyeZ);
    }

    /**
     * Casts the ray at NDC point through rayHit against new Triangle(0) and reports whether the
     * hit, as a Vector3, lies inside box.
     */
    public boolean intersectsBox(BoundingBox box, Vector3 point) {
        Segment ray = getRay(point);
        Quad hit = Collisions.rayHit(ray.start, ray.end, new Triangle(0));
        return box.containsPoint(new Vector3(hit));
    }

    /**
     * For x and y this is (p + 1) / 2 times the size in up, plus center; NDC x 0 with width 800
     * and center.x 0 gives 400. z becomes (z + 1) / 2 + center.z.
     */
    public Vector3 mapToScreen(Vector3 point) {
        Vector3 mapped = point.copy();
        mapped.add(1, 1, 0);
        mapped.scale(0.5f);
        mapped.scaleComponents(up.x, up.y, 1);
        mapped.addVector(center);
        return mapped;
    }

    /**
     * Same as setViewport, but the size comes from up and the result goes straight into
     * viewMatrix.
     */
    public void updateView() {
        float[] view = getViewMatrix();
        float[] projection = new float[16];
        setProjection(projection, up.x, up.y);
        Matrices.multiply(viewMatrix, 0, projection, 0, view, 0);
    }

    public void setTarget(float x, float y, float z) {
        location.set(x, y, z);
    }

    public void setProjection(float[] matrix, float width, float height) {
        setPerspective(matrix, width, height, 1, farPlane, fieldOfView);
    }

    /**
     * Sets what setProjection(float[], float, float) builds from: the far plane and the field of
     * view in degrees.
     */
    public void setProjection(float far, int fovY) {
        farPlane = far;
        fieldOfView = fovY;
    }

    /**
     * Shifts the whole camera by point and keeps the shift only when the ray through the screen
     * centre hits inside box; returns whether it was kept.
     */
    public boolean pan(BoundingBox box, Vector3 point) {
        shiftBy(point);
        updateView();
        getScreenWidth().scale(-0.5f);
        BoundingBox copy = new BoundingBox(box);
        // getRay replaces z, so this is the ray through the centre of the view.
        boolean visible = intersectsBox(copy, new Vector3(0, 0, 0));
        if (!visible) {
            // undo the shift when the box is not in view
            shiftBy(point.copy().scale(-1.0f));
            updateView();
        }
        return visible;
    }

    /**
     * Returns null when x, y or z falls outside -1..1 after the divide, which covers points nearer
     * than the near plane or beyond farPlane. Clip (1.2, 0, 0.5) gives null.
     */
    public Vector3 worldToScreen(Vector3 point) {
        Vector3 clip = toClipSpace(point);
        if ((clip.x < -1) || (clip.x > 1) || (clip.y < -1) || (clip.y > 1) || (clip.z < -1) || (clip.z > 1)) {
            return null;
        }
        return mapToScreen(clip);
    }

    /**
     * The range is checked after the move and the old lookAt is restored. orbit instead
     * checks before moving.
     */
    public void zoom(float amount, float min, float max) {
        Vector3 previous = new Vector3(lookAt);
        rotate(amount);
        if ((lookAt.z < min) || (lookAt.z > max)) {
            lookAt.copyFrom(previous);
        }
    }

    /**
     * The eye is lookAt and the centre is location.
     */
    public float[] getViewMatrix() {
        float[] matrix = new float[16];
        buildLookAt(matrix, 0, lookAt.x, lookAt.y, lookAt.z, location.x, location.y, location.z, upDirection.x, upDirection.y, upDirection.z);
        return matrix;
    }

    /**
     * Euclidean length of (x, y, z); (3, 4, 0) gives 5. buildLookAt divides by it.
     */
    public float moveBy(float x, float y, float z) {
        return (float) Math.sqrt((x * x) + (y * y) + (z * z));
    }

    /**
     * Applies viewMatrix and divides x, y and z by w, giving the normalized coordinates that
     * worldToScreen range-checks.
     */
    public Vector3 toClipSpace(Vector3 point) {
        float[] coords = Matrices.transformVector(viewMatrix, point.toHomogeneousArray());
        coords[0] /= coords[3];
        coords[1] /= coords[3];
        coords[2] /= coords[3];
        return new Vector3(coords);
    }

    /**
     * Moves the camera onto the target's frame while keeping its offset relative to that frame.
     * The offset is taken out of the previous frame's rotation and put into the new box's
     * rotation. frame then remembers box for the next call. Does nothing while target is null;
     * follow must have set targetBox too.
     */
    public void applyTarget() {
        if (target != null) {
            // Current eye offset, in world axes.
            position.copyFrom(VectorMath.subtract(lookAt, location));
            Frame box = targetBox;
            // Takes out the previous frame's rotation so the offset is in that frame's own axes.
            float[] relative = Matrices.transformVector(Matrices.inverse(frame.toRotationMatrix()), position.toHomogeneous());
            Vector3 local = new Vector3(relative);
            // Puts the offset back in the new box's axes, so the camera turns with the target.
            float[] rotated = Matrices.transformVector(box.toRotationMatrix(), local.toHomogeneous());
            location.copyFrom(box.origin);
            lookAt.copyFrom(VectorMath.add(location, new Vector3(rotated)));
            upDirection.copyFrom(box.zAxis);
            frame.copyFrom(box);
        }
    }

    /**
     * Unit vector from the eye toward location, which is the view direction.
     */
    public Vector3 getRight() {
        return VectorMath.normalized(VectorMath.subtract(location, lookAt));
    }

    /**
     * Moving both points by the same delta leaves the view direction unchanged.
     */
    public void shiftBy(Vector3 delta) {
        location.addVector(delta);
        lookAt.addVector(delta);
    }

    /**
     * Sets up to world z with its part along the view direction removed: for a unit r, r × (z × r)
     * = z - r(r·z). With r = (0.6, 0, -0.8) this gives (0.48, 0, 0.36), normalized to (0.8, 0,
     * 0.6). When r is parallel to world z the cross product is zero.
     */
    public void updateUp() {
        Vector3 crossed = VectorMath.cross(getRight(), VectorMath.cross(new Vector3(0, 0, 1), getRight()));
        upDirection.copyFrom(VectorMath.normalized(crossed));
    }

    public void apply() {
        updateUp();
    }

    /**
     * Moves the looked-at point to newLocation and carries the eye along by the same offset.
     */
    public void focusOn(Vector3 newLocation) {
        Vector3 subtracted = VectorMath.subtract(lookAt, location);
        location.copyFrom(newLocation);
        lookAt.copyFrom(VectorMath.add(location, subtracted));
    }

    /**
     * updateModelView uses this as the forward vector in its cross product.
     */
    public Vector3 getForward() {
        return new Vector3(upDirection);
    }

    /**
     * Like project, but takes NDC directly: point's x and y are used unchanged and its z is
     * replaced by -1 and 1.
     */
    public Segment getRay(Vector3 point) {
        Vector3 near = new Vector3(point);
        Vector3 far = new Vector3(near);
        near.z = -1;
        far.z = 1;
        float[] inverse = Matrices.inverse(viewMatrix);
        float[] nearCoords = Matrices.transformVector(inverse, near.toHomogeneous());
        float[] farCoords = Matrices.transformVector(inverse, far.toHomogeneous());
        farCoords[0] /= farCoords[3];
        farCoords[1] /= farCoords[3];
        farCoords[2] /= farCoords[3];
        farCoords[3] /= farCoords[3];
        nearCoords[0] /= nearCoords[3];
        nearCoords[1] /= nearCoords[3];
        nearCoords[2] /= nearCoords[3];
        nearCoords[3] /= nearCoords[3];
        Vector3 start = new Vector3(nearCoords);
        Vector3 end = new Vector3(farCoords);
        Segment ray = new Segment();
        ray.start = start;
        ray.end = end;
        return ray;
    }

    /**
     * Casts rays through the midpoints of the four screen edges, NDC (±1, 0) and (0, ±1), and
     * subtracts the hits: width from the x of the right and left hits, height from the y of the
     * top and bottom ones. Hits at x 40 and -40 give a width of 80.
     */
    public Vector3 getScreenWidth() {
        Segment rightRay = getRay(new Vector3(1, 0, 0));
        Quad rightHit = Collisions.rayHit(rightRay.start, rightRay.end, new Triangle(0));
        Segment leftRay = getRay(new Vector3(-1, 0, 0));
        Quad leftHit = Collisions.rayHit(leftRay.start, leftRay.end, new Triangle(0));
        Segment topRay = getRay(new Vector3(0, 1, 0));
        Quad topHit = Collisions.rayHit(topRay.start, topRay.end, new Triangle(0));
        Segment bottomRay = getRay(new Vector3(0, -1, 0));
        Quad bottomHit = Collisions.rayHit(bottomRay.start, bottomRay.end, new Triangle(0));
        float width = rightHit.x - leftHit.x;
        float height = topHit.y - bottomHit.y;
        return new Vector3(width, height, 0);
    }
}
