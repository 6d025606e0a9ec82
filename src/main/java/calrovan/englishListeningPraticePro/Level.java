package calrovan.englishListeningPraticePro;

/**
 * A lesson level. Only QuestionActivity3132016 names it, for a list it never fills.
 */
public class Level {
}
