/*
 * When an earlier animation on a card view ends, this listener shows that card's face bitmap from
 * hand 0 and fades it in over half of a fixed duration.
 */
package com.talritia.teenpatti.activity;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.alpha.animation.AnimationListenerAdapter;

final class CardFadeInListener extends AnimationListenerAdapter {

    private final ImageView imageView;
    private final int playerIndex;
    private final int cardIndex;
    private final int animationDuration;
    final Game3Activity activity;

    CardFadeInListener(Game3Activity activity, ImageView image, int index) {
        this.activity = activity;
        // The total is 1500 ms, and onAnimationEnd uses half of it, so the fade-in lasts 750 ms.
        animationDuration = 1500;
        imageView = image;
        // This is fixed at 0, so cards are only ever looked up in hand 0.
        playerIndex = 0;
        cardIndex = index;
    }

    
    public final void onAnimationEnd(Animation animation) {
        
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(animationDuration / 2);
        // The card's id indexes deckCards, so every id must fall within that array's bounds.
        imageView.setImageBitmap(activity.cardResources.deckCards[activity.engine.hands[playerIndex].handCards.get(cardIndex).getId()]);
        imageView.startAnimation(alphaAnimation);
    }
}
