/*
 * Decides whether a longitude/latitude pair lies within a fixed polygon given by two parallel
 * coordinate arrays. The shared instance builds one Edge for each pair of consecutive vertices,
 * with every coordinate multiplied by 100000. contains then runs a winding-number test against
 * those edges, using sign to treat values within 1e-8 of zero as zero.
 */
package com.baidu.location.util;

import java.util.LinkedList;

public class RegionChecker {
	private static RegionChecker instance = null;
	/**
	 * Vertex longitudes, paired by index with latitudes; the first and last vertices are equal, so
	 * consecutive pairs close the polygon without a wrap-around edge.
	 */
	private static final double[] longitudes = { 110.389648, 105.070224,
			96.898845, 95.617053, 93.822557, 91.387165, 91.387165, 89.079901,
			87.221341, 86.259997, 85.170461, 85.234525, 82.863261, 81.901917,
			79.594685, 80.395798, 79.931142, 77.800174, 75.252622, 73.490158,
			73.185732, 73.874699, 74.403435, 74.099003, 75.460905, 76.77474,
			78.280852, 78.15266, 78.37698, 78.8897, 79.690818, 81.196914,
			81.805762, 83.888674, 85.939538, 87.862215, 89.031847, 90.057287,
			91.098741, 92.156213, 93.742421, 95.825333, 97.956327, 97.123143,
			98.212679, 99.206055, 101.657471, 102.52267, 102.23427, 105.022158,
			106.095662, 107.858116, 111.639396, 109.588503, 112.280343,
			117.792023, 118.945559, 114.203031, 118.689303, 123.143466,
			122.726858, 120.932369, 123.415857, 122.374385, 122.134054,
			121.586108, 121.17271, 120.676006, 120.243409, 122.790961,
			122.871076, 121.300884, 122.134052, 123.736285, 126.412019,
			128.559027, 129.712627, 131.218707, 131.987795, 133.622084,
			135.60888, 131.378992, 130.866224, 128.623088, 126.091572,
			124.393204, 122.214164, 119.65058, 119.778772, 118.561044,
			116.510192, 114.811824, 119.073776, 116.446096, 111.735536,
			110.389648 };
	private static final double[] latitudes = { 43.216755, 42.378597, 43.172612,
			44.421188, 45.097508, 45.565732, 47.334548, 48.687188, 49.62362,
			48.947316, 48.479092, 47.334548, 47.438596, 46.03394, 45.201556,
			43.344095, 42.328663, 41.395882, 40.829126, 39.955382, 39.258748,
			38.361382, 38.054394, 37.168842, 36.389553, 35.362313, 34.311457,
			32.587581, 31.572149, 30.781055, 30.438642, 29.77743, 30.09623,
			28.714766, 27.71114, 27.581258, 27.014504, 27.781984, 27.510415,
			26.506787, 26.707513, 27.959095, 27.29788, 23.649404, 23.62579,
			21.677574, 20.780213, 21.323353, 22.185291, 22.315173, 22.515897,
			16.802289, 13.198973, 0.693351, 1.541191, 10.504055, 15.591095,
			17.892375, 19.951383, 22.187501, 25.375613, 25.617568, 30.627458,
			31.082902, 31.894166, 32.503117, 32.805056, 34.256784, 35.155304,
			36.90119, 37.83411, 37.940728, 38.64708, 38.966937, 40.979374,
			41.253698, 42.069802, 42.48888, 44.65045, 44.691252, 48.620679,
			48.091311, 49.194151, 50.032311, 53.274665, 53.627577, 53.892257,
			52.987929, 52.017425, 50.230825, 50.186707, 47.495779, 47.341379,
			46.503219, 45.245983, 43.216755 };
	private LinkedList<Edge> edges = null;

	public static RegionChecker getInstance() {
		if (instance == null)
			instance = new RegionChecker();
		return instance;
	}

	private RegionChecker() {
		int size = longitudes.length;
		edges = new LinkedList<Edge>();
		// Stops at size - 1 so that each vertex i joins vertex i + 1. For example, 110.389648
		// becomes 11038964.8 after scaling, the same unit contains uses for the query point.
		for (int i = 0; i < size - 1; i++) {
			edges.add(new Edge(new Point(longitudes[i] * 100000,
					latitudes[i] * 100000), new Point(longitudes[i + 1] * 100000,
					latitudes[i + 1] * 100000)));
		}
	}

	class Point {
		Point(double x, double y) {
			this.x = x;
			this.y = y;
		}

		double x;
		double y;

	}

	class Edge {
		Edge(Point start, Point end) {
			this.start = start;
			this.end = end;
		}

		Point start;
		Point end;

		/**
		 * Z component of (end - start) x (other - start): positive when other lies left of the
		 * direction from start to end, negative to its right, and zero when collinear.
		 */
		double crossProduct(Point other) {
			Point vector1 = new Point(end.x - start.x, end.y - start.y);
			Point vector2 = new Point(other.x - start.x, other.y - start.y);
			return vector1.x * vector2.y - vector1.y * vector2.x;
		}

		/**
		 * Collinear with the edge and within its bounding box widened by 1e-8, so the segment's
		 * end points also count.
		 */
		boolean onSegment(Point point) {
			return sign(crossProduct(point)) == 0
					&& point.x < Math.max(start.x, end.x) + 1e-8
					&& point.x > Math.min(start.x, end.x) - 1e-8
					&& point.y < Math.max(start.y, end.y) + 1e-8
					&& point.y > Math.min(start.y, end.y) - 1e-8;
		}
	}

	int sign(double d) {
		if (d < -1e-8)
			return -1;
		else if (d > 1e-8)
			return 1;
		return 0;
	}

	// Winding-number test against the boundary polygon; points on an edge count as inside.
	public boolean contains(double longitude, double latitude) {
		try {
			Point point = new Point(longitude * 100000, latitude * 100000);
			int num = 0;
			for (Edge edge : edges) {
				if (edge.onSegment(point)) {
					return true;
				}
				// upward crossing
				int crossSign = sign(edge.crossProduct(point));
				// Each edge counts only when it spans start.y <= point.y < end.y, or the reverse
				// for a downward crossing, so a vertex shared by two edges at the point's height
				// is counted once. For example, with edge (0,0)->(0,10) and point (-5,5), cross =
				// 0*5 - 10*(-5) = 50 > 0, the start sign is -1 and the end sign is 1, so num
				// becomes 1.
				int signStartPointY = sign(edge.start.y - point.y);
				int signEndPointY = sign(edge.end.y - point.y);
				if (crossSign > 0 && signStartPointY <= 0 && signEndPointY > 0)
					num++;

				// downward crossing
				if (crossSign < 0 && signStartPointY > 0 && signEndPointY <= 0)
					num--;
			}

			return num != 0;

		} catch (Exception e) {
			// Any exception during the test is reported as inside.
			return true;
		}
	}
}
