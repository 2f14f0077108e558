// Stand-in for AndroidImageSlider's com.daimajia.slider.library.Animations.DescriptionAnimation
// (daimajia slider, see SliderLayout): the marker that a slide shows its description; the
// stand-in's TextSliderView always shows it, so it holds nothing.
package com.daimajia.slider.library.Animations;

/**
 * Empty, unlike the library's description animation.
 */
public class DescriptionAnimation {
}
