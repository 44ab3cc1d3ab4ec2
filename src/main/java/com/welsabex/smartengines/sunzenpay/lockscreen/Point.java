package com.welsabex.smartengines.sunzenpay.lockscreen;

/**
 * 手势实体类
 * 
 */
public class Point {
	/**
	 * 每个按点在	正常状态下的状态码
	 */
	public static int MODE_NORMAL = 0;
	
	/**
	 * 每个按点在选中状态下的状态码
	 */
	public static int MODE_SELECTED = 1;
	
	/**
	 * 每个按点在错误状态下的状态码
	 */
	public static int MODE_ERROR = 2;
	
	/**
	 * Grid indices that default to 0. The two-argument constructor sets only the drawing
	 * coordinates and leaves these unchanged.
	 */
	public	int dotRow = 0; //行
	
	public int	dotColumn = 0;  //列

	public float positionX;// x座标

	public float positionY;// y座标

	/**
	 * 构造函数
	 */
	public Point() {

	}

	/**
	 * 构造函数
	 * 
	 * @param positionX
	 *            x座标
	 * @param positionY
	 *            y座标
	 */
	public Point(float positionX, float positionY) {
		this.positionX = positionX;
		this.positionY = positionY;
	}
}
