/*
 * Maps the fixed indexes 0 through 6 to new PhotoTransition subclasses. create builds one
 * transition by index, createAll builds one of each in index order, and createRandom picks one by
 * a random index. Every call returns fresh instances, so the selected flag and the duration are
 * never shared between the results of separate calls.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.photo.video.transition;

import java.util.ArrayList;
import java.util.List;

/**
 * Factory creating the photo transitions
 */

public class TransitionFactory {


    /**
     * The list order matches create's indexes 0 through 6.
     */
    public static List<PhotoTransition> createAll(){
        List<PhotoTransition> transitionList = new ArrayList<>();
        // If a case is added to create or the cases are reordered, this list must change too so
        // that each position still matches its index.
        transitionList.add(create(0));
        transitionList.add(create(1));
        transitionList.add(create(2));
        transitionList.add(create(3));
        transitionList.add(create(4));
        transitionList.add(create(5));
        transitionList.add(create(6));
        return transitionList;
    }

    /**
     * Any index outside 0..6 returns null.
     */
    public static PhotoTransition create(int index){
        // Starting at null means an unmatched index falls through the switch and returns null.
        PhotoTransition transition = null;
        switch (index){
            case 0:
                transition = new DefaultTransition();
                break;
            case 1:
                transition = new CircleInTransition();
                break;
            case 2:
                transition = new DynamicTransition();
                break;
            case 3:
                transition = new FenceTransition();
                break;
            case 4:
                transition = new SlideTransition();
                break;
            case 5:
                transition = new XFadeTransition();
                break;
            case 6:
                transition = new ShuffleTransition();
                break;
        }
        return transition;
    }



    /**
     * Math.random() * 6 truncates to 0..5, so ShuffleTransition at index 6 is never chosen here.
     */
    public static PhotoTransition createRandom(){
        // Each of indexes 0 through 5 has a one in six chance. For example, Math.random()
        // returning 0.5 gives 3, which is FenceTransition.
        return create((int) (Math.random() * 6));
    }
}
