package service;

/**
 * Controller im Model-View-Controller Architektur Schema.
 */
public class Controller {

}
