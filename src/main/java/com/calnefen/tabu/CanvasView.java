package com.calnefen.tabu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Drawing surface of the drawing round. A touch starts a stroke and moving the finger extends it.
 * Each stroke keeps the colour and width that were set when it started.
 */
public class CanvasView extends View {
    ArrayList<Path> cizgiler=new ArrayList<>();
    ArrayList<Paint> boyalar=new ArrayList<>();
    int renk=Color.BLACK,kalinlik=10;

    public CanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Colour and width of the strokes that follow.
     */
    public void setColor(int color, int width) {
        renk=color;
        kalinlik=width;
    }

    public void clearCanvas() {
        cizgiler.clear();
        boyalar.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i=0;i<cizgiler.size();i++) {
            canvas.drawPath(cizgiler.get(i),boyalar.get(i));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction()==MotionEvent.ACTION_DOWN) {
            Paint boya=new Paint(Paint.ANTI_ALIAS_FLAG);
            boya.setColor(renk);
            boya.setStrokeWidth(kalinlik);
            boya.setStyle(Paint.Style.STROKE);
            boya.setStrokeCap(Paint.Cap.ROUND);
            Path cizgi=new Path();
            cizgi.moveTo(event.getX(),event.getY());
            cizgiler.add(cizgi);
            boyalar.add(boya);
        } else if (event.getAction()==MotionEvent.ACTION_MOVE && !cizgiler.isEmpty()) {
            cizgiler.get(cizgiler.size()-1).lineTo(event.getX(),event.getY());
        }
        invalidate();
        return true;
    }
}
