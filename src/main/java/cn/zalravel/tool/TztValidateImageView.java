/*
 * Shows a four-digit captcha image in an Android view. After setSize has given positive
 * dimensions, getValidataAndSetImage picks four distinct digits from 0 to 8. It draws them into a
 * bitmap kept in a field, with a random dark color and a canvas rotation for each digit, then adds
 * 55 noise lines. It then requests a redraw and returns the digits as one string. draw paints that
 * bitmap, or a gray prompt text while no bitmap exists yet.
 */
package cn.zalravel.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class TztValidateImageView extends View {

	private String TAG = "ValidateImageView";
	private Paint paint = new Paint();
	/**
	 * Holds the last array from getRandomInteger. generateValidate returns null when it is null or
	 * empty, but the digits drawn and returned come from generageRadom.
	 */
	private String[] content = null;
	private int width;
	private int height;
	private Bitmap bitmap = null;
	/**
	 * Digits already picked during one generageRadom run. generageRadom clears it first, and
	 * OnCheckRadom reads it and appends to it.
	 */
	private String m_sIdentifyingCode = "";

	public TztValidateImageView(Context context) {
		super(context);
	}

	public TztValidateImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void draw(Canvas canvas) {
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, 0, 0, paint);
		} else {
			paint.setColor(0xff888888);
			paint.setTextSize(20f);
			canvas.drawText("点击换一换", 10, 30, paint);
		}
		super.draw(canvas);
	}

	/**
	 * <p>
	 * 生成随机的4个数字
	 * </p>
	 * @return 得到的验证字符串
	 */
	public String[] getRandomInteger() {
		String[] s = { "" + "", "", "", "" };
		Random random = new Random();
		for (int i = 0; i < 4; i++) {
			// Shifting each draw by its position and wrapping keeps the digit in 0..9. For
			// example, position 3 with a draw of 8 gives (8+3)%10 = 1.
			int n = (random.nextInt(10) + i) % 10;
			s[i] = n + "";
		}
		return s;
	}

	/**
	 * <p>
	 * 设置验证码图片的大小
	 * </p>
	 * 
	 * @param width
	 *            宽度
	 * @param height
	 *            高度
	 */
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * <p>
	 * 获取随机的校验码和命令校验码
	 * </p>
	 * @return 得到随机的校验码
	 */
	public String getValidataAndSetImage() {
		// setSize must have set positive values before this call, because Bitmap.createBitmap
		// rejects zero dimensions.
		content =  getRandomInteger();
		String[] validate = generageRadom(content);
		TztLog.i(TAG, "generate validate code: " + validate[0] + validate[1]
				+ validate[2] + validate[3]);
		bitmap = generateValidate(content, validate);
		invalidate();
		return validate[0] + validate[1] + validate[2] + validate[3];
	}

	/**
	 * <p>
	 * 绘制验证码
	 * </p>
	 * 
	 * @param content
	 *            验证数组
	 * @param validate
	 *            通讯校验数字
	 * @return 位图
	 */
	private Bitmap generateValidate(String[] content, String[] validate) {
		if (isStrContent(content) == 0) {
			return null;
		}
		Bitmap image = Bitmap
		.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(image);

		Paint paint = new Paint();
		// Text size is half the height. With width 100 and height 40 the digits are 20 px high,
		// start at x = 10, 40, 60 and 80, and sit on baselines 20, 20, 10 and 5.
		paint.setTextSize(height/2);
		paint.setFakeBoldText(true);// 粗体
		paint.setColor(0xffd0ccc7);
		c.drawRect(0, 0, width, height, paint);
		// Each channel is below 150, so every digit is darker than the background, whose channels
		// are all above 190.
		paint.setColor(getRandColor(150, 150, 150));
		// 随机画出验证码数字
		c.drawText(validate[0], width / 10, height / 2, paint);

		Matrix matrix = new Matrix();
		// setMatrix replaces the transform rather than combining with it. Each digit therefore
		// gets an absolute rotation of 15, 10 or 15 degrees about the top-left corner.
		matrix.setRotate(15);
		c.setMatrix(matrix);
		paint.setColor(getRandColor(150, 150, 150));
		// 随机画出验证码数字
		c.drawText(validate[1], width * 2 / 5, height / 2, paint);

		matrix.setRotate(10);
		c.setMatrix(matrix);
		paint.setColor(getRandColor(150, 150, 150));
		// 随机画出验证码数字
		c.drawText(validate[2], width * 3 / 5, height / 2 - 10, paint);

		matrix.setRotate(15);
		c.setMatrix(matrix);
		paint.setColor(getRandColor(150, 150, 150));
		// 随机画出验证码数字
		c.drawText(validate[3], width * 4 / 5, height / 2 - 15, paint);

		matrix.setRotate(20);
		c.setMatrix(matrix);
		// 随机画干扰线
		for (int i = 0; i < 55; i++) {
			int startX = pointRadom(width);
			int startY = pointRadom(height);
			int endX = pointRadom(15);
			int endY = pointRadom(15);
			paint.setColor(getRandColor(200, 230, 220));
			c.drawLine(startX, startY - 20, startX + endX, startY + endY - 20,
					paint);
		}

		// 保存当前的状态
		c.save();// 保存
		return image;
	}

	/**
	 * <p>
	 * 测试验证字段是否有效
	 * </p>
	 * 
	 * @param str
	 *            传入的字符数组
	 * @return 1：有效 0：无效
	 */
	private int isStrContent(String[] str) {
		if (str != null && str.length > 0) {
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * <p>
	 * 产生4个互不相同的随机数字
	 * </p>
	 * 
	 * @param str
	 *            传入验证数组
	 * @return 返回随机结果和命令校验数字
	 */
	private String[] generageRadom(String[] str) {
		m_sIdentifyingCode = "";
		String[] s = { "", "", "", "" };
		int number1 = -1;
		int number2 = -1;
		int number3 = -1;
		int number4 = -1;
		Random random = new Random();
		// Each first draw goes through OnCheckRadom, which draws again until the digit is unused.
		// Four slots with nine candidates always leave a free digit.
		number1 = random.nextInt(9);
		number1 = this.OnCheckRadom(number1, 9);
		number2 = random.nextInt(9);
		number2 = this.OnCheckRadom(number2, 9);
		number3 = random.nextInt(9);
		number3 = this.OnCheckRadom(number3, 9);
		number4 = random.nextInt(9);
		number4 = this.OnCheckRadom(number4, 9);
		s[0] = number1 + "";
		s[1] = number2 + "";
		s[2] = number3 + "";
		s[3] = number4 + "";

		return s;
	}

	// 重新取随机数，直到与已生成的数字都不相同
	private int OnCheckRadom(int nTemp, int lmax) {
		Random random = new Random();
		boolean bErr = true;
		while (bErr) {
			if (m_sIdentifyingCode.contains(nTemp + "")) {
				nTemp = random.nextInt(lmax);
			} else {
				bErr = false;
			}
		}
		m_sIdentifyingCode += nTemp;
		return nTemp;
	}

	/**
	 * <p>
	 * 产生4个随机字符
	 * </p>
	 * 
	 * @param str
	 *            传入的验证数组
	 * @return 返回随机产生的字符
	 */
	private String generageRadomStr(String[] str) {
		int maxNumb = str.length; // 随机数范围
		Random random = new Random();
		// Indices may repeat. An empty array makes nextInt(0) throw.
		int indexNum1 = random.nextInt(maxNumb);
		int indexNum2 = random.nextInt(maxNumb);
		int indexNum3 = random.nextInt(maxNumb);
		int indexNum4 = random.nextInt(maxNumb);

		String rs = str[indexNum1].toString().trim()
				+ str[indexNum2].toString().trim()
				+ str[indexNum3].toString().trim()
				+ str[indexNum4].toString().trim();
		return rs;
	}

	/**
	 * <p>
	 * 随机点
	 * </p>
	 * 
	 * @param number
	 *            点
	 * @return 随机点
	 */
	private int pointRadom(int number) {
		Random random = new Random();
		return random.nextInt(number);
	}

	public int getRandColor(int fc, int bc, int nCount) {
		Random random = new Random();
		if (fc > 255)
			fc = 255;
		if (bc > 255)
			bc = 255;
		if (nCount > 255)
			nCount = 255;

		// Each bound is clamped to 255 and used as an exclusive limit, so getRandColor(150, 150,
		// 150) yields channels 0..149. A bound of zero or less makes nextInt throw.
		int r = random.nextInt(fc);
		int g = random.nextInt(bc);
		int b = random.nextInt(nCount);
		return Color.rgb(r, g, b);
	}
}
