/*
 * Live wallpaper that fills the screen with a hue-cycling background and overlays a flat-topped
 * hexagon grid whose cells shimmer with changing white transparency. HexEngine loads its settings
 * from the app_center preferences at construction and updates them as its listener hears changes.
 * drawRunnable redraws the whole surface on the engine's handler while visible and reposts itself
 * every 20 ms. The cells map, keyed by column and row, holds per-cell alpha state created the
 * first time a cell is drawn; touches and short-lived rain threads only mutate existing entries,
 * and later frames fade them back into the 50 to 80 range.
 */
package com.dalnovex.live.wallpaper.live.screen.color.led.hex_live_module.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import app.layout.LayoutState;
import app.font.settings.PrefsUtils;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class HexGridWallpaperService extends WallpaperService {
    /**
     * A hexagon with side s is SQRT_3 * s tall between its flat edges; HALF_SQRT_3 * s is half
     * that height.
     */
    public final static float SQRT_3 = (float) Math.sqrt(3);
    public final static float HALF_SQRT_3 = SQRT_3 / 2;
    /**
     * Most recently created engine; replaced on each onCreateEngine call.
     */
    public HexEngine engine;
    /**
     * Filled by the engine constructor; primaryColor is the background when colorMode is neither 1
     * nor 2, and secondaryColor is the outline color.
     */
    public int primaryColor,secondaryColor;

    public HexGridWallpaperService() {
    }

    @Override
    public Engine onCreateEngine() {
        if (engine != null) {
            // With visible false the old engine's next drawRunnable run returns without reposting,
            // which ends its loop.
            engine.visible = false;
            engine = null;
        }
        engine = new HexEngine();
        return engine;
    }

    public class HexEngine extends Engine
            implements SharedPreferences.OnSharedPreferenceChangeListener {

        /**
         * Rebuilt at the origin every frame and then moved cell by cell with offset, so one Path
         * draws the whole grid.
         */
        public Path hexPath;
        /**
         * Background rectangle; fixed until onSurfaceChanged replaces it with the real surface
         * size.
         */
        public Rect bounds;
        /**
         * Keys are grid coordinates: x counts columns 1.5 * cellSize apart from the column at
         * offsetX, y counts rows; Point equality on x and y lets freshly built Points find stored
         * state.
         */
        public Map<Point, LayoutState> cells;
        public Random random;
        public final Handler handler = new Handler();
        public Paint fillPaint;
        public Paint strokePaint;
        public Paint alphaPaint;
        /**
         * Hue, saturation and value for Color.HSVToColor; only the hue moves, by the per-frame
         * step in drawRunnable.
         */
        public float[] hsvColor = new float[]{0.5f, 1f, 0.75f};

        /**
         * offsetX and offsetY place column 0, row 0; both the draw loop and the touch mapping
         * measure from them.
         */
        public float cellSize = 90, offsetX, offsetY;
        /**
         * Gate for drawRunnable: while false a queued run does nothing and does not repost.
         */
        public boolean visible = true, respondTouch, shadingAnim, rainEffect;
        public int colorMode, edgeSize;
        public int surfaceWidth;

        public HexEngine() {
            Log.e("pkpkpk", "HexWallpaperEngine: =======" );

            // Reads the same key strings the settings screen writes, with this engine's own
            // defaults; ShapeSizeHex becomes the hexagon side length and EdgeSizeHex the stroke
            // width.
            SharedPreferences preferences = getSharedPreferences("app_center", Context.MODE_PRIVATE);
            primaryColor = preferences.getInt("color1", 0XFF000066);
            secondaryColor = preferences.getInt("color2", Color.WHITE);
            respondTouch = getSharedPreferences("app_center", Context.MODE_PRIVATE).getBoolean("com.dalnovex.live.wallpaper.live.screen.color.led.RespondTouchHex", false);
            shadingAnim = getSharedPreferences("app_center", Context.MODE_PRIVATE).getBoolean("com.dalnovex.live.wallpaper.live.screen.color.led.ShadingAnimHex", false);
            // colorMode 1 selects the slow hue cycle in drawRunnable.
            colorMode = 1;
            rainEffect = getSharedPreferences("app_center", Context.MODE_PRIVATE).getBoolean("com.dalnovex.live.wallpaper.live.screen.color.led.RainEffectHex", false);
            cellSize = getSharedPreferences("app_center", Context.MODE_PRIVATE).getInt("com.dalnovex.live.wallpaper.live.screen.color.led.ShapeSizeHex",90);
            edgeSize = getSharedPreferences("app_center", Context.MODE_PRIVATE).getInt("com.dalnovex.live.wallpaper.live.screen.color.led.EdgeSizeHex",0);

            // Paired with the unregister call in onDestroy.
            preferences.registerOnSharedPreferenceChangeListener(this);
            offsetX = 10;
            offsetY = -10;
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setColor(secondaryColor);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(edgeSize);

            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setColor(primaryColor);
            fillPaint.setStyle(Paint.Style.FILL);

            alphaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Low-alpha white; its alpha is overwritten per cell before each fill.
            alphaPaint.setColor(0x32FFFFFF);
            alphaPaint.setStyle(Paint.Style.FILL);

            hexPath = new Path();
            random = new Random();
            bounds = new Rect(0, 0, 1080, 1557);
            cells = new ConcurrentHashMap<>(); // the rain threads read it while frames add cells
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
            // Each key updates only its own field; a new cellSize shows on the next frame because
            // the path and grid are rebuilt every frame, while a new edge size must also be pushed
            // into strokePaint here.
            switch (key) {
                case "com.dalnovex.live.wallpaper.live.screen.color.led.RespondTouchHex":
                    respondTouch = PrefsUtils.getBooleanPref(HexGridWallpaperService.this, "com.dalnovex.live.wallpaper.live.screen.color.led.RespondTouchHex");
                    break;
                case "com.dalnovex.live.wallpaper.live.screen.color.led.ShadingAnimHex":
                    shadingAnim = PrefsUtils.getBooleanPref(HexGridWallpaperService.this, "com.dalnovex.live.wallpaper.live.screen.color.led.ShadingAnimHex");
                    Log.e("onPreferenceChanged", "onSharedPreferenceChanged: " + shadingAnim);
                    break;
                case "com.dalnovex.live.wallpaper.live.screen.color.led.RainEffectHex":
                    rainEffect = PrefsUtils.getBooleanPref(HexGridWallpaperService.this, "com.dalnovex.live.wallpaper.live.screen.color.led.RainEffectHex");
                    break;
                case "com.dalnovex.live.wallpaper.live.screen.color.led.ShapeSizeHex":
                    cellSize = PrefsUtils.getIntPref(HexGridWallpaperService.this, "com.dalnovex.live.wallpaper.live.screen.color.led.ShapeSizeHex");
                    break;
                case "com.dalnovex.live.wallpaper.live.screen.color.led.EdgeSizeHex":
                    edgeSize = PrefsUtils.getIntPref(HexGridWallpaperService.this, "com.dalnovex.live.wallpaper.live.screen.color.led.EdgeSizeHex");
                    strokePaint.setStrokeWidth(edgeSize);
                    break;
            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // An engine gets no touches until it asks for them; onTouchEvent needs them.
            setTouchEventsEnabled(true);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            getSharedPreferences("app_center", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // surfaceWidth limits which columns rain can start in; bounds sizes the background
            // fill.
            surfaceWidth = width;
            bounds = new Rect(0, 0, width, height);
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            // One post starts the loop, since each run reposts itself; removing callbacks ends it
            // while hidden.
            if (visible) {
                handler.post(drawRunnable);
            } else {
                handler.removeCallbacks(drawRunnable);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Stops the loop before the surface goes away; a run already dequeued sees visible
            // false and returns.
            visible = false;
            handler.removeCallbacks(drawRunnable);
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            if (respondTouch && shadingAnim) {
                Log.e("XYXY", "onTouchEvent: x====> " + event.getX() + " Y === >" + event.getY());
                // Map the touch position to the hex cell under it
                // A strip 3*cellSize wide holds two columns (even, then odd), and a row is
                // SQRT_3*cellSize tall; x starts as the strip's even column. With cellSize 10 and
                // absoluteX 75: strip 2, x = 4, xStart = 15.
                int absoluteX = (int) (event.getX() - offsetX);
                int absoluteY = (int) (event.getY() - offsetY);
                int xStart = (int) (absoluteX % (cellSize * 3));
                int x = 2 * (int) (absoluteX / (cellSize * 3));
                int yStart = (int) (absoluteY % (SQRT_3 * cellSize));
                int y = (int) (absoluteY / (SQRT_3 * cellSize));
                // Java % keeps the sign of the dividend, so a touch above the origin gives a
                // negative remainder; with cellSize 10 and absoluteY -5, yStart -5 and y 0 become
                // y -1 and yStart 12.
                if (yStart < 0) {
                    y--;
                    yStart = (int) (yStart + SQRT_3 * cellSize);
                }
                // Same correction for x, stepping back one strip, which is two columns.
                if (xStart < 0) {
                    x -= 2;
                    xStart = (int) (xStart + 3 * cellSize);
                }
                // Inside a strip the even hexagon covers xStart 0 to 2 * cellSize and the odd one,
                // lowered half a cell, starts at 1.5 * cellSize; in the corner ranges the slanted
                // edges decide which was hit, and in the top half the odd neighbour belongs to row
                // y - 1.
                if (yStart < HALF_SQRT_3 * cellSize) {
                    if (xStart < 0.5f * cellSize) {
                        if (yStart < (0.5f * cellSize - xStart) * SQRT_3) {
                            y--;
                            x--;
                        }
                    } else if (xStart > 1.5f * cellSize && xStart < cellSize * 2) {
                        if (yStart < (xStart - 1.5f * cellSize) * SQRT_3) {
                            y--;
                            x++;
                        }
                    } else if (xStart > cellSize * 2) {
                        y--;
                        x++;
                    }
                } else {
                    // In the bottom half the odd neighbour is in the same row y.
                    if (xStart < cellSize * 0.5f) {
                        if (yStart > SQRT_3 * 0.5f * cellSize + xStart * SQRT_3) {
                            x--;
                        }
                    } else if (xStart > 1.5f * cellSize && xStart < cellSize * 2) {
                        if (yStart > SQRT_3 * 0.5f * cellSize + (cellSize * 0.5f - (xStart - 1.5f * cellSize)) * SQRT_3) {
                            x++;
                        }
                    } else if (xStart > cellSize * 2) {
                        x++;
                    }
                }
                // A touched cell jumps to alpha 150 and the draw loop lowers it 10 per frame while
                // highlighted: 150, 140, down to 80, then 70, which clears highlighted and returns
                // it to the slow drift.
                LayoutState state = cells.get(new Point(x, y));
                if (state != null) {
                    state.rising = false;
                    state.highlighted = true;
                    state.alpha = 150;
                }
            }
            super.onTouchEvent(event);
        }

        public final Runnable drawRunnable = new Runnable() {
            @Override
            public void run() {
                if (visible) {
                    final SurfaceHolder holder = getSurfaceHolder();
                    Canvas canvas = null;
                    // Both come from cellSize, so a size change takes effect here on the next
                    // frame.
                    float doubleSideLength = cellSize * 2;
                    float cellHeight = 2 * HALF_SQRT_3 * cellSize;
                    try {
                        // lockCanvas can return null while the surface is not ready; the frame is
                        // then skipped but the loop is still rescheduled below.
                        canvas = holder.lockCanvas();
                    } catch (IllegalArgumentException e) {
                        Log.e("HexDraw-1", "draw -> " + e.getMessage());
                    }
                    if (canvas != null) {
                        // Wipes the previous frame before the background is filled.
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        if (colorMode == 1) {
                            // Hue steps 0.25 degree per frame, starting at 0.5 and wrapping to 0
                            // at 360; at 20 ms per frame a full cycle takes 1440 frames, about 29
                            // seconds.
                            fillPaint.setColor(Color.HSVToColor(hsvColor));
                            hsvColor[0] = (hsvColor[0] + 0.25f);
                            if (hsvColor[0] >= 360) {
                                hsvColor[0] = 0;
                            }
                        } else if (colorMode == 2) {
                            fillPaint.setColor(Color.HSVToColor(hsvColor));
                            hsvColor[0] = hsvColor[0] + 10;
                            if (hsvColor[0] >= 360) {
                                hsvColor[0] = 0;
                            }
                        } else {
                            fillPaint.setColor(primaryColor);
                        }
                        canvas.drawRect(bounds, fillPaint);
                        hexPath.reset();
                        final float height = canvas.getHeight();
                        final float width = canvas.getWidth();

                        // Flat-topped hexagon with side cellSize: 2 * cellSize wide and cellHeight
                        // tall, its left and right corners at half height.
                        hexPath.moveTo(0.5f * cellSize, 0);
                        hexPath.lineTo(1.5f * cellSize, 0);
                        hexPath.lineTo(doubleSideLength, HALF_SQRT_3 * cellSize);
                        hexPath.lineTo(1.5f * cellSize, cellHeight);
                        hexPath.lineTo(0.5f * cellSize, cellHeight);
                        hexPath.lineTo(0, HALF_SQRT_3 * cellSize);
                        hexPath.close();

                        // Steps the start back a whole number of strips and rows from the cell at
                        // offsetX, offsetY so drawing begins past the top-left edge, with matching
                        // grid coordinates. With cellSize 90 and offsets 10 and -10: strip width
                        // 270, xStart 10 becomes -260 then -530 with originX -4, so after four 135
                        // steps column 0 sits at x 10; yStart -10 becomes about -165.9 with rows
                        // 1, so row 0 sits at y -10.
                        float xStart = offsetX % (doubleSideLength * 1.5f);
                        float yStart = offsetY % cellHeight;
                        int columns = (int) (offsetX / (doubleSideLength * 1.5f));
                        int rows = (int) (offsetY / cellHeight);
                        if (offsetX > 0) {
                            xStart = xStart - doubleSideLength * 1.5f;
                            columns++;
                        }
                        if (offsetY > 0) {
                            yStart = yStart - cellHeight;
                            rows++;
                        }

                        xStart = xStart - doubleSideLength * 1.5f;
                        int originX = (-columns - 1) * 2;
                        yStart = yStart - cellHeight;
                        rows++;
                        boolean nextColumnLowered = true;
                        final float startYStart = yStart;
                        float posY = startYStart;
                        hexPath.offset(xStart, yStart);
                        while (xStart < width) {
                            int originY = -rows;
                            // Fills one column top to bottom; originY counts rows so each cell
                            // maps to the same key every frame.
                            while (posY < height) {
                                Point point = new Point(originX, originY);
                                int alpha;
                                // With shading off the overlay is fully transparent and no cells
                                // are created, so touch and rain find nothing to highlight.
                                if (!shadingAnim) {
                                    alpha = 0;
                                } else if (cells.containsKey(point)) {
                                    final LayoutState state = cells.get(point);
                                    // An ordinary cell moves one alpha step with probability 0.4
                                    // per frame; a highlighted cell moves 10 every frame. Alpha
                                    // bounces between 50 and 80: rising past 80 clamps and turns
                                    // down, falling under 50 clamps and turns up.
                                    float probability = random.nextFloat();
                                    boolean changeColor = false;
                                    int increment = 1;

                                    if (state.highlighted) {
                                        increment = 10;
                                        changeColor = true;
                                    } else if (probability < 0.4) {
                                        changeColor = true;
                                    }

                                    if (changeColor) {
                                        if (state.rising) {
                                            state.alpha += increment;
                                            if (state.alpha > 80) {
                                                state.rising = false;
                                                state.alpha = 80;
                                            }
                                        } else {
                                            state.alpha -= increment;
                                            if (state.alpha < 50) {
                                                state.rising = true;
                                                state.alpha = 50;
                                            }
                                            // The highlight ends once the falling alpha is back
                                            // under 80.
                                            if (state.alpha < 80) {
                                                state.highlighted = false;
                                            }
                                        }
                                    }
                                    alpha = state.alpha;
                                } else {
                                    // A cell seen for the first time gets alpha 50 to 79 and a
                                    // random direction, and is drawn with it at once.
                                    alpha = random.nextInt(30) + 50;
                                    cells.put(point, new LayoutState(alpha, random.nextBoolean()));
                                }

                                alphaPaint.setAlpha(alpha);
                                canvas.drawPath(hexPath, alphaPaint);
                                // The outline goes over the fill in secondaryColor at the current
                                // edge width.
                                canvas.drawPath(hexPath, strokePaint);

                                // Rows are one cell height apart; the path moves in step with
                                // posY.
                                float stepY = 2 * HALF_SQRT_3 * cellSize;
                                posY += stepY;
                                hexPath.offset(0f, stepY);
                                originY++;
                            }

                            // Move to the next column; every other column is shifted down by half a cell
                            float stepX = cellSize * 1.5f;
                            float shiftY;
                            // nextColumnLowered starts true, so the odd columns are the lowered ones;
                            // the touch mapping relies on this.
                            if (nextColumnLowered) {
                                // shiftY brings posY back to startYStart, plus half a cell for a
                                // lowered column. After a lowered column of n cells posY is
                                // startYStart + half + n * height, and shiftY subtracts exactly
                                // that, so the next column starts at startYStart.
                                shiftY = -(posY - startYStart) + HALF_SQRT_3 * cellSize;
                            } else {
                                shiftY = -(posY - startYStart);
                            }

                            nextColumnLowered = !nextColumnLowered;
                            xStart += stepX;
                            posY += shiftY;
                            hexPath.offset(stepX, shiftY);
                            originX++;
                        }
                    }
                    if (canvas != null) {
                        holder.unlockCanvasAndPost(canvas);
                    }
                    // Removing first leaves a single pending run even if visibility was reported
                    // twice; 1000 / 50 is 20 ms in integer math.
                    handler.removeCallbacks(drawRunnable);
                    handler.postDelayed(drawRunnable, 1000 / 50);

                    // Add rain effect
                    if (rainEffect) {
                        // About one drop every ten frames, roughly five a second at 20 ms per
                        // frame. The column is picked from 0 to twice the strips across the
                        // surface: width 1080 with cellSize 90 gives nextInt(9), columns 0 to 8.
                        // Row -1 is the row above the cell at offsetY.
                        if (random.nextFloat() < 0.1) {
                            Point point = new Point(random.nextInt((int) (surfaceWidth / (cellSize * 3) * 2 + 1)), -1);
                            // Each drop runs on its own thread, which ends when its loop does.
                            new Thread(new CellHighlighter(point)).start();
                        }
                    }
                }
            }
        };

        /**
         * Runs one drop down a column: every 100 ms it sets the current cell to alpha 120, falling
         * and highlighted, then moves one row down, stopping at the first row missing from cells.
         * From 120 the draw loop fades the cell 10 per frame to 70, five frames.
         */
        public class CellHighlighter implements Runnable {
            public Point point;

            public CellHighlighter(Point point) {
                this.point = point;
            }

            @Override
            public void run() {
                while (cells.containsKey(point)) {
                    LayoutState state = cells.get(point);
                    state.rising = false;
                    state.highlighted = true;
                    state.alpha = 120;
                    // point belongs to this drop alone, so changing y only moves the drop; the
                    // map's own keys are untouched.
                    point.y++;

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
