package calrovan.englishListeningPraticePro;

/**
 * A level with its lessons. Only QuestionActivity3132016 names it, for a list it never fills.
 */
public class FullLevel {
}
