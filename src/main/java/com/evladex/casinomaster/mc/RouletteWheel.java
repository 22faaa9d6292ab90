/*
 * Plays a fixed two-clip animation: a centred clip that turns (the wheel) and a clip that moves
 * around it (the ball). The constructor fills a table of per-frame transforms, stores the
 * placement point and then calls initSprite with the depth. gotoAndPlayFrame reads the table entry
 * for the requested frame and offsets each clip's values by the inherited base position, scale,
 * rotation and alpha. It hides a clip whose row is empty, or both clips when baseVisible is false.
 * The wheel is special-cased so that it stays pinned to the base point at unit scale, while the
 * ball follows its rows; tick defers to MovieClip and onLastFrame does nothing.
 */
package com.evladex.casinomaster.mc;

import com.evladex.casinomaster.R;
import com.evladex.engine.CustomSprite;
import com.evladex.engine.MovieClip;

/**
 * All geometry and the whole timeline are fixed in the constructor, and the behaviour added over
 * MovieClip is the per-frame placement in gotoAndPlayFrame plus an empty onLastFrame.
 */
public class RouletteWheel extends MovieClip {
    /**
     * Takes a placement point and a drawing depth. The point is stored as baseX/baseY at the end
     * of this body and is added to every clip position in gotoAndPlayFrame: built at (400, 300),
     * the ball's first drawn row (93, -4) lands at (493, 296). mDepth is used only as the argument
     * to initSprite.
     */
    public RouletteWheel(float x, float y, int mDepth) {
        // The box is 272 by 272, and the anchor below is exactly half of that on each axis, which
        // is the middle of the box.
        this.width = 272;
        this.height = 272;
        this.anchorX = 136;
        this.anchorY = 136;
        // No frame labels are used: the count is 0 and both label arrays are empty, so the three
        // stay in step.
        this.numOfFrameLabel = 0;
        // Two clips, with index 0 the wheel and index 1 the ball. This is the loop bound in
        // gotoAndPlayFrame, and clipNameList, clipAnchorX, clipAnchorY and every timeline entry
        // each hold two items in that order.
        this.numOfClip = 2;
        // Equals the number of entries in timeLine: one leading entry with two empty rows plus 132
        // entries marked frame0 to frame131. The marks are therefore one behind the index that
        // gotoAndPlayFrame uses, so timeLine[1] is the entry marked frame0 and timeLine[132] is
        // the one marked frame131.
        this.totalFrames = 133;
        this.labelNameList = new String[]{
        };
        this.labelFrameList = new int[]{
        };
        // Raw resource ids in clip-index order. Index 0 is the clip that gotoAndPlayFrame
        // special-cases as the wheel, so swapping the order here would move that treatment to the
        // other image.
        this.clipNameList = new int[]{
                //wheel
                R.raw.roulette_wheel,
                //ball
                R.raw.roulette_wheel_ball,
        };
        // Per-clip anchors, indexed like clipNameList. This class never reads these arrays or
        // clipAnchorY; they are only stored for the engine.
        this.clipAnchorX = new float[]{
                //wheel
                0.5f,
                //ball
                0.5f,
        };
        // Only the ball's vertical entry departs from 0.5, at 0.388.
        this.clipAnchorY = new float[]{
                //wheel
                0.5f,
                //ball
                0.388f,
        };
        // Indexed as [entry][clip][value]. Each non-empty row holds six numbers, read by
        // gotoAndPlayFrame as x, y, scaleX, scaleY, rotation and alpha, and an empty row hides
        // that clip in that entry. The leading entry hides both clips. The ball's row is empty in
        // the entries marked frame9 to frame12, frame35 to frame39, frame63 to frame68 and frame95
        // to frame103. The last entry repeats the one marked frame0 for both clips: the wheel at
        // zero offset, unit scale and zero rotation, and the ball at (93, -4).
        this.timeLine = new float[][][]{
                {
                        new float[]{
                        }, new float[]{
                }},
                {//frame0
                        new float[]{0.0f, 0.0f, 1.000f, 1.000f, 0.000f, 255.0f},
                        new float[]{93.0f, -4.0f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame1
                        new float[]{0.0f, 0.0f, 0.998f, 0.998f, 34.355f, 255.0f},
                        new float[]{92.15f, -6.3f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame2
                        new float[]{0.0f, 0.0f, 0.998f, 0.998f, 68.671f, 255.0f},
                        new float[]{90.9f, -13.05f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame3
                        new float[]{0.0f, 0.0f, -0.999f, -0.999f, -77.733f, 255.0f},
                        new float[]{88.4f, -24.15f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame4
                        new float[]{0.0f, 0.0f, -0.998f, -0.998f, -44.146f, 255.0f},
                        new float[]{83.8f, -39.5f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame5
                        new float[]{0.0f, 0.0f, -0.999f, -0.999f, -11.040f, 255.0f},
                        new float[]{75.55f, -58.5f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame6
                        new float[]{0.0f, 0.0f, -0.998f, -0.998f, -338.436f, 255.0f},
                        new float[]{61.3f, -79.55f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame7
                        new float[]{0.0f, 0.0f, -0.998f, -0.998f, -305.858f, 255.0f},
                        new float[]{38.2f, -99.1f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame8
                        new float[]{0.0f, 0.0f, -0.999f, -0.999f, -273.769f, 255.0f},
                        new float[]{5.0f, -112.0f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame9
                        new float[]{0.0f, 0.0f, 0.998f, 0.998f, -62.161f, 255.0f},
                        new float[]{
                        },
                },
                {//frame10
                        new float[]{0.0f, 0.0f, 0.998f, 0.998f, -30.565f, 255.0f},
                        new float[]{
                        },
                },
                {//frame11
                        new float[]{0.0f, 0.0f, 0.999f, 0.999f, 0.511f, 255.0f},
                        new float[]{
                        },
                },
                {//frame12
                        new float[]{0.0f, 0.0f, 0.998f, 0.998f, 31.312f, 255.0f},
                        new float[]{
                        },
                },
                {//frame13
                        new float[]{0.0f, 0.0f, 0.998f, 0.998f, 61.707f, 255.0f},
                        new float[]{2.0f, 138.0f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame14
                        new float[]{-0.1f, -0.1f, -0.999f, -0.999f, -88.226f, 255.0f},
                        new float[]{22.05f, 136.45f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame15
                        new float[]{-0.1f, -0.1f, -0.998f, -0.998f, -58.415f, 255.0f},
                        new float[]{41.8f, 132.55f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame16
                        new float[]{-0.1f, -0.1f, -0.998f, -0.998f, -28.840f, 255.0f},
                        new float[]{60.85f, 125.7f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame17
                        new float[]{-0.1f, -0.1f, -0.999f, -0.999f, -359.943f, 255.0f},
                        new float[]{78.6f, 115.85f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame18
                        new float[]{-0.1f, -0.1f, -0.998f, -0.998f, -330.954f, 255.0f},
                        new float[]{94.65f, 103.45f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame19
                        new float[]{-0.1f, -0.1f, -0.998f, -0.998f, -302.567f, 255.0f},
                        new float[]{108.8f, 89.1f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame20
                        new float[]{-0.1f, -0.1f, -0.999f, -0.999f, -274.303f, 255.0f},
                        new float[]{120.85f, 73.05f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame21
                        new float[]{-0.1f, -0.1f, 0.998f, 0.998f, -66.701f, 255.0f},
                        new float[]{130.4f, 55.25f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame22
                        new float[]{-0.1f, -0.1f, 0.998f, 0.998f, -39.128f, 255.0f},
                        new float[]{137.05f, 36.1f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame23
                        new float[]{-0.1f, -0.1f, 0.999f, 0.999f, -12.030f, 255.0f},
                        new float[]{140.65f, 16.1f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame24
                        new float[]{-0.1f, -0.1f, 0.999f, 0.999f, 14.564f, 255.0f},
                        new float[]{141.45f, -4.1f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame25
                        new float[]{-0.15f, -0.15f, 0.998f, 0.998f, 41.118f, 255.0f},
                        new float[]{139.6f, -24.1f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame26
                        new float[]{-0.15f, -0.15f, 0.998f, 0.998f, 67.413f, 255.0f},
                        new float[]{134.8f, -43.7f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame27
                        new float[]{-0.15f, -0.15f, -0.999f, -0.999f, -86.988f, 255.0f},
                        new float[]{127.0f, -62.35f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame28
                        new float[]{-0.15f, -0.15f, -0.998f, -0.998f, -61.645f, 255.0f},
                        new float[]{116.35f, -79.65f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame29
                        new float[]{-0.15f, -0.15f, -0.998f, -0.998f, -36.353f, 255.0f},
                        new float[]{103.25f, -95.15f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame30
                        new float[]{-0.15f, -0.15f, -0.999f, -0.999f, -11.522f, 255.0f},
                        new float[]{88.4f, -108.7f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame31
                        new float[]{-0.15f, -0.15f, -0.999f, -0.999f, -347.207f, 255.0f},
                        new float[]{71.8f, -120.05f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame32
                        new float[]{-0.15f, -0.15f, -0.998f, -0.998f, -323.122f, 255.0f},
                        new float[]{53.55f, -128.699f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame33
                        new float[]{-0.15f, -0.15f, -0.998f, -0.998f, -299.095f, 255.0f},
                        new float[]{34.1f, -134.45f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame34
                        new float[]{-0.15f, -0.15f, -0.999f, -0.999f, -275.753f, 255.0f},
                        new float[]{14.0f, -137.0f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame35
                        new float[]{-0.15f, -0.15f, 0.999f, 0.999f, -72.704f, 255.0f},
                        new float[]{
                        },
                },
                {//frame36
                        new float[]{-0.15f, -0.15f, 0.998f, 0.998f, -49.877f, 255.0f},
                        new float[]{
                        },
                },
                {//frame37
                        new float[]{-0.2f, -0.2f, 0.998f, 0.998f, -27.318f, 255.0f},
                        new float[]{
                        },
                },
                {//frame38
                        new float[]{-0.2f, -0.2f, 0.999f, 0.999f, -5.252f, 255.0f},
                        new float[]{
                        },
                },
                {//frame39
                        new float[]{-0.2f, -0.2f, 0.999f, 0.999f, 16.526f, 255.0f},
                        new float[]{
                        },
                },
                {//frame40
                        new float[]{-0.2f, -0.2f, 0.998f, 0.998f, 37.880f, 255.0f},
                        new float[]{0.0f, 148.0f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame41
                        new float[]{-0.2f, -0.2f, 0.998f, 0.998f, 59.171f, 255.0f},
                        new float[]{19.45f, 146.25f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame42
                        new float[]{-0.2f, -0.2f, 0.999f, 0.999f, 79.973f, 255.0f},
                        new float[]{38.65f, 142.35f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame43
                        new float[]{-0.2f, -0.2f, -0.999f, -0.999f, -79.706f, 255.0f},
                        new float[]{57.15f, 135.55f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame44
                        new float[]{-0.2f, -0.2f, -0.998f, -0.998f, -59.444f, 255.0f},
                        new float[]{74.4f, 126.0f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame45
                        new float[]{-0.2f, -0.2f, -0.998f, -0.998f, -39.619f, 255.0f},
                        new float[]{90.05f, 114.0f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame46
                        new float[]{-0.2f, -0.2f, -0.998f, -0.998f, -20.073f, 255.0f},
                        new float[]{103.95f, 100.15f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame47
                        new float[]{-0.2f, -0.2f, -0.999f, -0.999f, -1.023f, 255.0f},
                        new float[]{115.8f, 84.65f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame48
                        new float[]{-0.2f, -0.2f, -0.999f, -0.999f, -342.429f, 255.0f},
                        new float[]{125.4f, 67.5f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame49
                        new float[]{-0.2f, -0.2f, -0.998f, -0.998f, -323.887f, 255.0f},
                        new float[]{132.25f, 49.0f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame50
                        new float[]{-0.2f, -0.2f, -0.998f, -0.998f, -305.603f, 255.0f},
                        new float[]{136.25f, 29.7f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame51
                        new float[]{-0.2f, -0.2f, -0.999f, -0.999f, -287.797f, 255.0f},
                        new float[]{137.5f, 10.0f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame52
                        new float[]{-0.2f, -0.2f, -0.999f, -0.999f, -270.288f, 255.0f},
                        new float[]{136.25f, -9.45f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame53
                        new float[]{-0.25f, -0.25f, 0.999f, 0.999f, -73.427f, 255.0f},
                        new float[]{132.35f, -28.65f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame54
                        new float[]{-0.25f, -0.25f, 0.998f, 0.998f, -56.434f, 255.0f},
                        new float[]{125.55f, -47.1f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame55
                        new float[]{-0.25f, -0.25f, 0.998f, 0.998f, -40.082f, 255.0f},
                        new float[]{115.95f, -64.349f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame56
                        new float[]{-0.25f, -0.25f, 0.998f, 0.998f, -23.805f, 255.0f},
                        new float[]{104.0f, -80.05f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame57
                        new float[]{-0.25f, -0.25f, 0.999f, 0.999f, -8.020f, 255.0f},
                        new float[]{90.1f, -93.9f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame58
                        new float[]{-0.25f, -0.25f, 0.999f, 0.999f, 7.297f, 255.0f},
                        new float[]{74.6f, -105.8f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame59
                        new float[]{-0.25f, -0.25f, 0.998f, 0.998f, 22.541f, 255.0f},
                        new float[]{57.45f, -115.35f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame60
                        new float[]{-0.25f, -0.25f, 0.998f, 0.998f, 37.345f, 255.0f},
                        new float[]{39.0f, -122.25f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame61
                        new float[]{-0.25f, -0.25f, 0.998f, 0.998f, 51.885f, 255.0f},
                        new float[]{19.65f, -126.25f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame62
                        new float[]{-0.25f, -0.25f, 0.998f, 0.998f, 65.967f, 255.0f},
                        new float[]{0.0f, -127.0f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame63
                        new float[]{-0.25f, -0.25f, 0.999f, 0.999f, 79.945f, 255.0f},
                        new float[]{
                        },
                },
                {//frame64
                        new float[]{-0.25f, -0.25f, -0.999f, -0.999f, -86.746f, 255.0f},
                        new float[]{
                        },
                },
                {//frame65
                        new float[]{-0.25f, -0.25f, -0.999f, -0.999f, -73.694f, 255.0f},
                        new float[]{
                        },
                },
                {//frame66
                        new float[]{-0.25f, -0.25f, -0.998f, -0.998f, -60.903f, 255.0f},
                        new float[]{
                        },
                },
                {//frame67
                        new float[]{-0.25f, -0.25f, -0.998f, -0.998f, -48.367f, 255.0f},
                        new float[]{
                        },
                },
                {//frame68
                        new float[]{-0.25f, -0.25f, -0.998f, -0.998f, -36.106f, 255.0f},
                        new float[]{
                        },
                },
                {//frame69
                        new float[]{-0.25f, -0.25f, -0.998f, -0.998f, -24.302f, 255.0f},
                        new float[]{9.0f, 127.0f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame70
                        new float[]{-0.25f, -0.25f, -0.999f, -0.999f, -12.784f, 255.0f},
                        new float[]{25.45f, 125.35f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame71
                        new float[]{-0.25f, -0.25f, -0.999f, -0.999f, -1.552f, 255.0f},
                        new float[]{41.65f, 121.45f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame72
                        new float[]{-0.25f, -0.25f, -0.999f, -0.999f, -350.974f, 255.0f},
                        new float[]{57.2f, 115.5f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame73
                        new float[]{-0.25f, -0.25f, -0.998f, -0.998f, -340.459f, 255.0f},
                        new float[]{71.95f, 107.55f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame74
                        new float[]{-0.25f, -0.25f, -0.998f, -0.998f, -330.394f, 255.0f},
                        new float[]{85.5f, 97.85f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame75
                        new float[]{-0.3f, -0.3f, -0.998f, -0.998f, -320.415f, 255.0f},
                        new float[]{97.9f, 86.6f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame76
                        new float[]{-0.3f, -0.3f, -0.998f, -0.998f, -310.882f, 255.0f},
                        new float[]{108.85f, 74.25f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame77
                        new float[]{-0.3f, -0.3f, -0.998f, -0.998f, -301.819f, 255.0f},
                        new float[]{118.35f, 60.65f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame78
                        new float[]{-0.3f, -0.3f, -0.998f, -0.998f, -293.030f, 255.0f},
                        new float[]{126.1f, 45.9f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame79
                        new float[]{-0.3f, -0.3f, -0.999f, -0.999f, -284.517f, 255.0f},
                        new float[]{131.9f, 30.2f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame80
                        new float[]{-0.3f, -0.3f, -0.999f, -0.999f, -276.281f, 255.0f},
                        new float[]{135.6f, 13.9f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame81
                        new float[]{-0.3f, -0.3f, 0.999f, 0.999f, -88.703f, 255.0f},
                        new float[]{137.35f, -2.7f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame82
                        new float[]{-0.3f, -0.3f, 0.999f, 0.999f, -81.194f, 255.0f},
                        new float[]{137.2f, -19.3f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame83
                        new float[]{-0.3f, -0.3f, 0.999f, 0.999f, -73.962f, 255.0f},
                        new float[]{135.3f, -35.75f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame84
                        new float[]{-0.3f, -0.3f, 0.998f, 0.998f, -67.183f, 255.0f},
                        new float[]{131.35f, -51.9f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame85
                        new float[]{-0.3f, -0.3f, 0.998f, 0.998f, -60.664f, 255.0f},
                        new float[]{125.35f, -67.5f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame86
                        new float[]{-0.3f, -0.3f, 0.998f, 0.998f, -54.422f, 255.0f},
                        new float[]{117.4f, -82.15f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame87
                        new float[]{-0.3f, -0.3f, 0.998f, 0.998f, -48.635f, 255.0f},
                        new float[]{107.6f, -95.75f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame88
                        new float[]{-0.3f, -0.3f, 0.998f, 0.998f, -43.119f, 255.0f},
                        new float[]{96.35f, -108.1f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame89
                        new float[]{-0.3f, -0.3f, 0.998f, 0.998f, -37.875f, 255.0f},
                        new float[]{83.95f, -119.05f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame90
                        new float[]{-0.3f, -0.3f, 0.998f, 0.998f, -33.096f, 255.0f},
                        new float[]{70.35f, -128.5f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame91
                        new float[]{-0.3f, -0.3f, 0.998f, 0.998f, -28.582f, 255.0f},
                        new float[]{55.6f, -136.2f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame92
                        new float[]{-0.3f, -0.3f, 0.998f, 0.998f, -24.535f, 255.0f},
                        new float[]{39.9f, -141.95f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame93
                        new float[]{-0.3f, -0.3f, 0.998f, 0.998f, -20.566f, 255.0f},
                        new float[]{23.6f, -145.65f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame94
                        new float[]{-0.3f, -0.3f, 0.999f, 0.999f, -17.061f, 255.0f},
                        new float[]{7.0f, -147.0f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame95
                        new float[]{-0.3f, -0.3f, 0.999f, 0.999f, -14.017f, 255.0f},
                        new float[]{
                        },
                },
                {//frame96
                        new float[]{-0.3f, -0.3f, 0.999f, 0.999f, -11.056f, 255.0f},
                        new float[]{
                        },
                },
                {//frame97
                        new float[]{-0.3f, -0.3f, 0.999f, 0.999f, -8.552f, 255.0f},
                        new float[]{
                        },
                },
                {//frame98
                        new float[]{-0.3f, -0.3f, 0.999f, 0.999f, -6.508f, 255.0f},
                        new float[]{
                        },
                },
                {//frame99
                        new float[]{-0.3f, -0.3f, 0.999f, 0.999f, -4.555f, 255.0f},
                        new float[]{
                        },
                },
                {//frame100
                        new float[]{-0.3f, -0.3f, 0.999f, 0.999f, -3.052f, 255.0f},
                        new float[]{
                        },
                },
                {//frame101
                        new float[]{-0.3f, -0.3f, 0.999f, 0.999f, -2.013f, 255.0f},
                        new float[]{
                        },
                },
                {//frame102
                        new float[]{-0.3f, -0.3f, 0.999f, 0.999f, -1.048f, 255.0f},
                        new float[]{
                        },
                },
                {//frame103
                        new float[]{-0.3f, -0.3f, 0.999f, 0.999f, -0.550f, 255.0f},
                        new float[]{
                        },
                },
                {//frame104
                        new float[]{0.0f, 0.0f, 0.999f, 0.999f, -0.539f, 255.0f},
                        new float[]{5.0f, 104.0f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame105
                        new float[]{0.15f, 0.15f, 0.999f, 0.999f, -0.255f, 255.0f},
                        new float[]{26.55f, 96.7f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame106
                        new float[]{0.0f, 0.0f, 1.000f, 1.000f, 0.000f, 255.0f},
                        new float[]{44.45f, 85.85f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame107
                        new float[]{0.0f, 0.05f, 0.999f, 0.999f, 0.293f, 255.0f},
                        new float[]{58.55f, 72.7f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame108
                        new float[]{0.0f, 0.05f, 0.999f, 0.999f, 0.773f, 255.0f},
                        new float[]{69.05f, 58.7f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame109
                        new float[]{0.0f, 0.0f, 0.999f, 0.999f, 1.270f, 255.0f},
                        new float[]{76.55f, 44.95f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame110
                        new float[]{0.05f, 0.0f, 0.999f, 0.999f, 0.267f, 255.0f},
                        new float[]{81.9f, 32.25f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame111
                        new float[]{0.0f, 0.0f, 1.000f, 1.000f, 0.000f, 255.0f},
                        new float[]{85.65f, 20.95f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame112
                        new float[]{0.0f, 0.0f, 1.000f, 1.000f, 0.000f, 255.0f},
                        new float[]{88.25f, 11.3f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame113
                        new float[]{0.0f, 0.0f, 1.000f, 1.000f, 0.000f, 255.0f},
                        new float[]{90.0f, 3.3f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame114
                        new float[]{0.0f, 0.0f, 1.000f, 1.000f, 0.000f, 255.0f},
                        new float[]{91.2f, -2.95f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame115
                        new float[]{0.0f, 0.0f, 1.000f, 1.000f, 0.000f, 255.0f},
                        new float[]{91.95f, -7.4f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame116
                        new float[]{0.0f, 0.0f, 1.000f, 1.000f, 0.000f, 255.0f},
                        new float[]{92.35f, -10.10f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame117
                        new float[]{0.0f, 0.0f, 1.000f, 1.000f, 0.000f, 255.0f},
                        new float[]{93.0f, -11.0f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame118
                        new float[]{0.0f, 0.0f, 1.000f, 1.000f, 0.000f, 255.0f},
                        new float[]{92.25f, -9.35f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame119
                        new float[]{0.0f, 0.0f, 1.000f, 1.000f, 0.000f, 255.0f},
                        new float[]{92.0f, -7.7f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame120
                        new float[]{0.0f, 0.0f, 1.000f, 1.000f, 0.000f, 255.0f},
                        new float[]{91.75f, -6.05f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame121
                        new float[]{0.0f, 0.0f, 1.000f, 1.000f, 0.000f, 255.0f},
                        new float[]{91.45f, -4.4f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame122
                        new float[]{0.0f, 0.0f, 1.000f, 1.000f, 0.000f, 255.0f},
                        new float[]{91.15f, -2.75f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame123
                        new float[]{0.0f, 0.0f, 1.000f, 1.000f, 0.000f, 255.0f},
                        new float[]{90.85f, -1.1f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame124
                        new float[]{0.0f, 0.0f, 1.000f, 1.000f, 0.000f, 255.0f},
                        new float[]{93.0f, 1.0f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame125
                        new float[]{0.0f, 0.0f, 1.000f, 1.000f, 0.000f, 255.0f},
                        new float[]{90.80f, -0.75f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame126
                        new float[]{0.0f, 0.0f, 1.000f, 1.000f, 0.000f, 255.0f},
                        new float[]{91.0f, -1.8f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame127
                        new float[]{0.0f, 0.0f, 1.000f, 1.000f, 0.000f, 255.0f},
                        new float[]{91.15f, -2.7f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame128
                        new float[]{0.0f, 0.0f, 1.000f, 1.000f, 0.000f, 255.0f},
                        new float[]{91.30f, -3.4f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame129
                        new float[]{0.0f, 0.0f, 1.000f, 1.000f, 0.000f, 255.0f},
                        new float[]{91.35f, -3.9f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame130
                        new float[]{0.0f, 0.0f, 1.000f, 1.000f, 0.000f, 255.0f},
                        new float[]{91.40f, -4.15f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
                {//frame131
                        new float[]{0.0f, 0.0f, 1.000f, 1.000f, 0.000f, 255.0f},
                        new float[]{93.0f, -4.0f, 1.000f, 1.000f, 0.000f, 255.0f},
                },
        };
        // These are assigned last in the constructor. gotoAndPlayFrame adds them to every clip
        // position and truncates each sum with an int cast, so a baseX of 100.7 with the ball's x
        // of 93 gives 193, not 193.7.
        baseX = x;
        baseY = y;
        // This runs after every table above has been assigned.
        initSprite(mDepth);
    }

    /**
     * Adds nothing to MovieClip's per-tick behaviour; any frame stepping is whatever super.tick
     * does.
     */
    @Override
    public void tick() {
        super.tick();
    }

    /**
     * The body is empty and super is not called. When this is invoked, no code runs for this
     * object, and any behaviour MovieClip's own version has is replaced.
     */
    @Override
    public void onLastFrame() {

    }

    /**
     * Jumps to frame f and applies that timeline entry to both sprites in one pass. f indexes
     * timeLine directly, so the valid values are 0 to 132: 0 hides both clips, and 1 shows the
     * pose marked frame0. There is no range check, so an f outside 0 to 132 throws
     * ArrayIndexOutOfBoundsException at the first table lookup, after isPlay and currentFrame have
     * already been written.
     */
    @Override
    public void gotoAndPlayFrame(int f) {
        // isPlay and currentFrame are inherited playback state. They are written before any sprite
        // is touched, and the loop below reads currentFrame, not f.
        isPlay = true;
        currentFrame = f;
        CustomSprite playMC;
        int i;
        // Visits clip indices 0 to numOfClip - 1, which here means the wheel and then the ball.
        // Each sprite is decided on its own, so one can be shown while the other is hidden.
        for (i = 0; i < numOfClip; i++) {
            // The sprite slot is read with the same index as the timeline row, so sprite i always
            // takes row i of the entry.
            playMC = spriteList[i];
            // A null slot is skipped entirely, so it keeps whatever state it had and is not
            // hidden.
            if (playMC != null) {
                // A clip is shown only if the entry has a row for it, that row is non-empty, and
                // baseVisible is true. Every entry in this table has two rows, so the length test
                // never fails here. With baseVisible false, both clips are hidden whatever the
                // frame holds.
                if (((this.timeLine[currentFrame].length > i) && (this.timeLine[currentFrame][i].length != 0) && (baseVisible))) {
                    playMC.visible = true;
                    // Row positions are offsets from the base point. The ball row marked frame24,
                    // (141.45, -4.1), with a base of (400, 300) gives (541, 295) after truncation.
                    playMC.x = (int) (this.timeLine[currentFrame][i][0] + baseX);
                    // The int cast truncates toward zero: a baseY of 0.5 with the ball's y of -4
                    // gives (int) -3.5, which is -3, not -4.
                    playMC.y = (int) (this.timeLine[currentFrame][i][1] + baseY);
                    // Row scale multiplies the base scale. Every ball row uses 1.000, so the ball
                    // is drawn at baseScaleX by baseScaleY.
                    playMC.scaleX = this.timeLine[currentFrame][i][2] * baseScaleX;
                    playMC.scaleY = this.timeLine[currentFrame][i][3] * baseScaleY;
                    // Rotation is additive: the row value plus baseRotation. Every ball row
                    // carries 0, so the ball's rotation is exactly baseRotation.
                    playMC.rotation = this.timeLine[currentFrame][i][4] + baseRotation;
                    // Alpha is also additive, and every row stores 255, so baseAlpha acts as an
                    // offset from 255. A baseAlpha of -55 gives 200, and 0 gives 255.
                    playMC.alpha = (int) (this.timeLine[currentFrame][i][5] + baseAlpha);
                    //the wheel stays centred and unscaled; only its rotation is offset by addRotation
                    switch (i) {
                        // This runs after the generic assignments and overwrites them, so for the
                        // wheel baseScaleX, baseScaleY and baseAlpha have no effect, and the row's
                        // x, y and alpha values go unused. The wheel's rotation ends up as the row
                        // value plus baseRotation plus addRotation, plus 180 where the row's scale
                        // is negative, since a scale of -1 on both axes is a half turn.
                        case 0:
                            // The wheel uses baseX and baseY with no row offset, so its position
                            // does not change from frame to frame.
                            playMC.x = (int) baseX;
                            playMC.y = (int) baseY;
                            playMC.scaleX = 1.0f;
                            playMC.scaleY = 1.0f;
                            playMC.visible = true;
                            // Forced to 255, so changing baseAlpha changes only the ball's alpha,
                            // never the wheel's.
                            playMC.alpha = 255;
                            // As an example, the row marked frame2 has rotation 68.671 at scale
                            // 0.998, and the row marked frame3 has -77.733 at scale -0.999. With
                            // the 180 added, frame3 becomes 102.267, so the wheel advances about
                            // 33.6 degrees instead of stepping back 146. Later steps are small:
                            // frame101 to frame102 goes from -2.013 to -1.048, under one degree.
                            // addRotation is not assigned in this class; whatever value it holds
                            // is added on every frame.
                            playMC.rotation += addRotation + (this.timeLine[currentFrame][i][2] < 0 ? 180 : 0);
                            break;
                    }
                } else {
                    // The clip is hidden rather than left as it was, so a clip shown on the
                    // previous frame disappears when the new entry has an empty row for it. For
                    // example, the ball disappears when jumping to index 10, the entry marked
                    // frame9.
                    playMC.visible = false;
                }
            }
        }
    }
}
