/*
 * Base for a GL ES 2.0 program that draws a textured quad, holding shader sources, the linked
 * program, attribute and uniform locations, and native-order coordinate buffers, plus viewport
 * size and aspect ratio. initialize links the program and fills the buffers, and must run on the
 * GL thread before drawing. setViewport then sets the width, height and aspectRatio that
 * subclasses read. render runs the subclass's drawContent into an offscreen framebuffer and
 * returns that framebuffer's texture id.
 */
package app.lyrics.gl;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public abstract class ShaderProgram {
    public static final String TAG = "GlProgram";

    //顶点坐标
    public float[] vertexCoords = MatrixUtil.getVertexCoords();
    //纹理坐标
    public float[] textureCoords = MatrixUtil.getTextureCoords();
    //顶点着色器
    public String vertexShaderSource;
    //片段着色器
    public String fragmentShaderSource;
    //渲染程序
    public int programId;

    //相关数据句柄(用于中转数据，因为要传递到GPU)
    public FloatBuffer vertexBuffer;//顶点坐标缓存
    public FloatBuffer textureBuffer;//纹理坐标缓存
    public int vertexMatrixLocation;//顶点变化矩阵
    public int textureMatrixLocation;//纹理变化矩阵
    public int textureLocation;//纹理
    public int alphaLocation;//透明度
    public int timeLocation;//时间
    public int positionLocation;
    public int textureCoordLocation;
    public int width;//宽度
    public int height;//高度
    /**
     * width/height from setViewport, or 1.0 when height is 0 so no division by zero occurs.
     */
    public float aspectRatio; //宽高比率
    public FrameBuffer offscreen;
    public boolean flipY;

    public void setFlipY(boolean flipY) {
        this.flipY = flipY;
    }


    /**
     * Only stores viewWidth and viewHeight; the GL viewport, width, height and aspectRatio come
     * from setViewport.
     */
    public void setSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    public int viewWidth;
    public int viewHeight;


    public void useProgram() {
        GLES20.glUseProgram(programId);
    }

    /**
     * Leaves both shader sources null, so they must be assigned before initialize.
     */
    public ShaderProgram() {

    }

    public void initialize() {
        programId = GlUtil.createProgram(vertexShaderSource, fragmentShaderSource);
        positionLocation = GLES20.glGetAttribLocation(programId, "aVertexCo");
        textureCoordLocation = GLES20.glGetAttribLocation(programId, "aTextureCo");
        vertexMatrixLocation = GLES20.glGetUniformLocation(programId, "uVertexMatrix");
        textureMatrixLocation = GLES20.glGetUniformLocation(programId, "uTextureMatrix");
        textureLocation = GLES20.glGetUniformLocation(programId, "vTexture");
        alphaLocation = GLES20.glGetUniformLocation(programId, "uAlpha");
        timeLocation = GLES20.glGetUniformLocation(programId, "uTime");
        // Direct buffers in native byte order with 4 bytes per float, because GL reads them from
        // native memory; position is reset to 0 after put so the attribute pointer starts at the
        // first coordinate.
        vertexBuffer = ByteBuffer.allocateDirect(vertexCoords.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        vertexBuffer.put(vertexCoords);
        vertexBuffer.position(0);
        textureBuffer = ByteBuffer.allocateDirect(textureCoords.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        textureBuffer.put(textureCoords);
        textureBuffer.position(0);
    }


    public ShaderProgram(String vertexShaderSource, String fragmentShaderSource) {
        this.vertexShaderSource = vertexShaderSource;
        this.fragmentShaderSource = fragmentShaderSource;
    }

    public void setViewport(int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        this.width = width;
        this.height = height;
        if (height == 0) {
            aspectRatio = 1.0f;
        } else {
            aspectRatio = (width * 1.0f) / height;
        }
    }

    /**
     * The framebuffer is created on first use and bound at the current width and height on each
     * call.
     */
    public int render() {
        useProgram();
        if (offscreen == null) {
            offscreen = new FrameBuffer();
        }
        offscreen.bind(width, height);
        drawContent();
        offscreen.unbind();
        return offscreen.getTextureId();
    }

    public abstract void drawContent();
}
