<#assign restful = false><#include "RestController.java.ftl">
