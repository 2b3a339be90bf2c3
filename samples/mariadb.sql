-- Sample MariaDB/MySQL database for samples/mariadb.properties and the tests: run as root (.ci/run does).
CREATE DATABASE IF NOT EXISTS gmcp DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'gmcp'@'%' IDENTIFIED BY 'gmcp';
CREATE USER IF NOT EXISTS 'gmcp'@'localhost' IDENTIFIED BY 'gmcp';
GRANT ALL ON gmcp.* TO 'gmcp'@'%';
GRANT ALL ON gmcp.* TO 'gmcp'@'localhost';
USE gmcp;
DROP VIEW IF EXISTS v_product;
DROP TABLE IF EXISTS t_product, t_student, t_note;
CREATE TABLE t_product (
    id           BIGINT AUTO_INCREMENT PRIMARY KEY COMMENT '主键',
    name         VARCHAR(64)    NOT NULL COMMENT '名称',
    price        DECIMAL(10, 2) NOT NULL DEFAULT 0 COMMENT '价格',
    release_date DATE           NULL COMMENT '上架日期',
    created_at   DATETIME       NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
    remark       VARCHAR(255)   NULL COMMENT '备注',
    deleted      TINYINT        NOT NULL DEFAULT 0 COMMENT '逻辑删除'
) COMMENT '商品表';
CREATE TABLE t_student (
    id           BIGINT AUTO_INCREMENT PRIMARY KEY,
    student_name VARCHAR(32) NOT NULL COMMENT '姓名',
    age          INT         NULL,
    open_time    TIME        NULL,
    score        DOUBLE      NULL,
    profile      JSON        NULL
) COMMENT '学生';
CREATE TABLE t_note (
    id      BIGINT AUTO_INCREMENT PRIMARY KEY,
    content TEXT NULL
);
CREATE VIEW v_product AS SELECT id, name FROM t_product;
