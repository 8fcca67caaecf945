/*
 * Represents a straight line through two points in the form numOfX*x + constant - numOfY*y = 0,
 * and evaluates that expression for a given point.
 */
package com.mm.michat.base.utils;

class Line {
    Line(double newNumOfX, double newConstant, double newNumOfY) {
        numOfX = newNumOfX;
        constant = newConstant;
        numOfY = newNumOfY;
    }

    /**
     * 0/0 gives NaN, meaning the points coincide, which throws. A nonzero value over 0 gives
     * infinity, which becomes the vertical line x = point1.x. For example, (0,1) and (2,5) give
     * slope 2 and constant (0*5-2*1)/(0-2) = 1, so y = 2x + 1.
     */
    static Line getLine(Point point1, Point point2) {

        Line line = null;
        double numOfX;
        double constant;
        double numOfY;
        if (Double.isNaN((point1.y - point2.y) / (point1.x - point2.x))) {
            throw new NumberFormatException("输入的两点有重合");
        }
        if (Double.isInfinite((point1.y - point2.y) / (point1.x - point2.x))) {
            numOfX = 1;
            constant = -point1.x;
            numOfY = 0;
        } else {
            numOfX = (point1.y - point2.y) / (point1.x - point2.x);
            constant = (point1.x * point2.y - point2.x * point1.y) / (point1.x - point2.x);
            numOfY = 1;
        }
        line = new Line(numOfX, constant, numOfY);
        return line;
    }

    /**
     * Returns 0 for a point on the line, with the sign showing the side: for y = 2x + 1, the point
     * (1,3) gives 2 + 1 - 3 = 0.
     */
    static double getValue(Line obj, Point point) {
        return obj.numOfX * point.x + obj.constant - obj.numOfY * point.y;
    }


    double numOfX;


    double constant;


    double numOfY;
}
