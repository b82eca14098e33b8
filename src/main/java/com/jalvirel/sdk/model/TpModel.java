/*
 * Carries the settings for one model playback as a mutable bean: asset paths, node scale and
 * translation, recording options with subtitle and logo overlay placement, output size and two
 * loop flags. Every accessor stores or returns its field unchanged, with no validation or derived
 * values, so any range checks fall to the code that reads them. Unset fields keep Java defaults:
 * null paths, zero floats and ints, and false flags.
 */
package com.jalvirel.sdk.model;

public class TpModel {
    private String matreialTexturePath;
    private String targetDeformPath;
    private String skeletonPath;
    private String animationPath;
    /**
     * Each scale axis defaults to 0, not 1, when left unset.
     */
    private float NodeScaleX;
    private float NodeScaleY;
    private float NodeScaleZ;
    /**
     * Translation has only X and Y, while scale also has Z.
     */
    private float NodeTransX;
    private float NodeTransY;
    private boolean isRecordVideo;//if record video

    private String videoSaveToPath;//record video dirctory
    /**
     * Overlay image paths; each image's position and size live in the matching pos, width and
     * height fields below.
     */
    private String subTitleImagePath;
    private String logoImagePath;
    /**
     * Overlay placement is stored as floats with no unit or origin enforced here.
     */
    private float subTitlePosX;
    private float subTitlePosY;
    private float logoPosX;
    private float logoPosY;
    private float subTitleWidth;
    private float subTitleHeight;
    private float logoWidth;
    private float logoHeight;
    /**
     * Output dimensions are ints while overlay sizes are floats; both default to 0 when unset.
     */
    private int outPutVideoWidth;
    private int outPutVideoHeight;
    /**
     * Separate loop flags for the skeleton and the animation, both false by default.
     */
    private boolean isSkeletonLoop;
    private boolean isAnimationLoop;


    public String getMatreialTexturePath() {
        return matreialTexturePath;
    }

    public void setMatreialTexturePath(String matreialTexturePath) {
        this.matreialTexturePath = matreialTexturePath;
    }

    public String getTargetDeformPath() {
        return targetDeformPath;
    }

    public void setTargetDeformPath(String targetDeformPath) {
        this.targetDeformPath = targetDeformPath;
    }

    public String getSkeletonPath() {
        return skeletonPath;
    }

    public void setSkeletonPath(String skeletonPath) {
        this.skeletonPath = skeletonPath;
    }

    public String getAnimationPath() {
        return animationPath;
    }

    public void setAnimationPath(String animationPath) {
        this.animationPath = animationPath;
    }

    public float getNodeScaleX() {
        return NodeScaleX;
    }

    /**
     * Assigns without this. because the parameter name differs from the capitalised field only in
     * case, for example nodeScaleX versus NodeScaleX.
     */
    public void setNodeScaleX(float nodeScaleX) {
        NodeScaleX = nodeScaleX;
    }

    public float getNodeScaleY() {
        return NodeScaleY;
    }

    public void setNodeScaleY(float nodeScaleY) {
        NodeScaleY = nodeScaleY;
    }

    public float getNodeScaleZ() {
        return NodeScaleZ;
    }

    public void setNodeScaleZ(float nodeScaleZ) {
        NodeScaleZ = nodeScaleZ;
    }

    public float getNodeTransX() {
        return NodeTransX;
    }

    public void setNodeTransX(float nodeTransX) {
        NodeTransX = nodeTransX;
    }

    public float getNodeTransY() {
        return NodeTransY;
    }

    public void setNodeTransY(float nodeTransY) {
        NodeTransY = nodeTransY;
    }

    public boolean isRecordVideo() {
        return isRecordVideo;
    }

    /**
     * Bean-style pair isRecordVideo() and setRecordVideo(boolean), so bean-based tools see a
     * property named recordVideo rather than isRecordVideo.
     */
    public void setRecordVideo(boolean recordVideo) {
        isRecordVideo = recordVideo;
    }

    public String getVideoSaveToPath() {
        return videoSaveToPath;
    }

    public void setVideoSaveToPath(String videoSaveToPath) {
        this.videoSaveToPath = videoSaveToPath;
    }

    public String getSubTitleImagePath() {
        return subTitleImagePath;
    }

    public void setSubTitleImagePath(String subTitleImagePath) {
        this.subTitleImagePath = subTitleImagePath;
    }

    public String getLogoImagePath() {
        return logoImagePath;
    }

    public void setLogoImagePath(String logoImagePath) {
        this.logoImagePath = logoImagePath;
    }

    public float getSubTitlePosX() {
        return subTitlePosX;
    }

    public void setSubTitlePosX(float subTitlePosX) {
        this.subTitlePosX = subTitlePosX;
    }

    public float getSubTitlePosY() {
        return subTitlePosY;
    }

    public void setSubTitlePosY(float subTitlePosY) {
        this.subTitlePosY = subTitlePosY;
    }

    public float getLogoPosX() {
        return logoPosX;
    }

    public void setLogoPosX(float logoPosX) {
        this.logoPosX = logoPosX;
    }

    public float getLogoPosY() {
        return logoPosY;
    }

    public void setLogoPosY(float logoPosY) {
        this.logoPosY = logoPosY;
    }

    public float getSubTitleWidth() {
        return subTitleWidth;
    }

    public void setSubTitleWidth(float subTitleWidth) {
        this.subTitleWidth = subTitleWidth;
    }

    public float getSubTitleHeight() {
        return subTitleHeight;
    }

    public void setSubTitleHeight(float subTitleHeight) {
        this.subTitleHeight = subTitleHeight;
    }

    public float getLogoWidth() {
        return logoWidth;
    }

    public void setLogoWidth(float logoWidth) {
        this.logoWidth = logoWidth;
    }

    public float getLogoHeight() {
        return logoHeight;
    }

    public void setLogoHeight(float logoHeight) {
        this.logoHeight = logoHeight;
    }

    public int getOutPutVideoWidth() {
        return outPutVideoWidth;
    }

    public void setOutPutVideoWidth(int outPutVideoWidth) {
        this.outPutVideoWidth = outPutVideoWidth;
    }

    public int getOutPutVideoHeight() {
        return outPutVideoHeight;
    }

    public void setOutPutVideoHeight(int outPutVideoHeight) {
        this.outPutVideoHeight = outPutVideoHeight;
    }

    public boolean isSkeletonLoop() {
        return isSkeletonLoop;
    }

    /**
     * As with recordVideo, the bean property here is skeletonLoop; the same holds for
     * animationLoop below.
     */
    public void setSkeletonLoop(boolean skeletonLoop) {
        isSkeletonLoop = skeletonLoop;
    }

    public boolean isAnimationLoop() {
        return isAnimationLoop;
    }

    public void setAnimationLoop(boolean animationLoop) {
        isAnimationLoop = animationLoop;
    }
}
